package norvitix.fast.free.proxy;

import android.app.Activity;

/**
 * Posted when the last activity stops; after 3 s in background the next start relaunches the
 * launch screen.
 */
public final class LaunchPendingTask implements Runnable {
    public final Activity activity;

    public LaunchPendingTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyApp.isLaunchPending = true;
    }
}
