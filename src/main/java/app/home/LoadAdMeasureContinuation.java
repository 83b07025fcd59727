/*
 * The continuation for measureConnectTime: when the coroutine resumes, invokeSuspend stores the
 * incoming result and passes this same object back into that method, which reads label to find
 * where to continue.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import norvitix.fast.free.proxy.ui.home.HomeFragment;

@DebugMetadata(c = "norvitix.fast.free.proxy.ui.home.HomeFragment",
        f = "HomeFragment.kt", l = 440, m = "loadAdMeasureTime")
public final class LoadAdMeasureContinuation extends ContinuationImpl {
    public final HomeFragment home;

    public long savedLong;
    public Object result;
    public int label;

    public LoadAdMeasureContinuation(HomeFragment home, Continuation<Object> completion) {
        super(completion);
        this.home = home;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit as a resume marker and leaves the lower bits, which hold the step
        // number, unchanged.
        label |= Integer.MIN_VALUE;
        return home.measureConnectTime(this);
    }
}
