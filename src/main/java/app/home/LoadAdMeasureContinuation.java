package app.home;

import continuation.ContinuationBase;
import continuation.DebugInfo;
import coroutine.Resumable;
import norvitix.fast.free.proxy.ui.home.HomeFragment;

/**
 * Carries the state of loadAdMeasureTime across suspension. savedLong, result and label survive
 * between calls.
 */
@DebugInfo(c = "norvitix.fast.free.proxy.ui.home.HomeFragment",
        f = "HomeFragment.kt", l = 440, m = "loadAdMeasureTime")
public final class LoadAdMeasureContinuation extends ContinuationBase {
    public final HomeFragment home;

    public long savedLong;
    public Object result;
    public int label;

    public LoadAdMeasureContinuation(HomeFragment home, Resumable<? super LoadAdMeasureContinuation> completion) {
        super(completion);
        this.home = home;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit lets loadAdMeasureTime tell a resumption from a first call.
        label |= Integer.MIN_VALUE;
        return HomeFragment.loadAdMeasureTime(home, this);
    }
}
