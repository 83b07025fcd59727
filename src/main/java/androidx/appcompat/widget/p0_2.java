package androidx.appcompat.widget;

import android.app.Activity;

import norvitix.fast.free.proxy.MyApp;

/**
 * Posted when the last activity stops; after 3 s in background the next start relaunches the
 * launch screen.
 */
public final class p0_2 implements Runnable {
    public final Activity activity;

    public p0_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyApp.isLaunchPending = true;
    }
}
