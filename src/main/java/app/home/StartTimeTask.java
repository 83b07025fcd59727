/*
 * A timer task that works out whole seconds since the stored start time and posts them to the home
 * view model.
 */
package app.home;

import com.github.shadowsocks.preference.DataStore;

import java.util.TimerTask;

import norvitix.fast.free.proxy.ui.home.HomeFragment;

import app.time.Clock;

public final class StartTimeTask extends TimerTask {
    public final HomeFragment home;

    public StartTimeTask(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void run() {
        long connected = (Clock.now() - DataStore.INSTANCE.getStartTime()) / 1000;
        // A difference of 1999 gives 1 and is dropped; a difference of 2500 gives 2 and is posted.
        if (connected > 1) {
            home.getViewModel().elapsedSeconds.postValue(connected);
        }
    }
}
