/*
 * Not an assertion test: boots the app under Robolectric against the local BackendServer and, for
 * twelve simulated seconds, follows each newly started activity and prints its visible texts.
 */
package norvitix.fast.free.proxy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import norvitix.fast.free.proxy.ui.launch.LaunchActivity;

/** Runs the app as Android would start it (MyApp, then LaunchActivity) and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() {
        Host.startBackend();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(LaunchActivity.class).setup();
        System.out.println(Host.screen(screen.get()));
        for (int s = 1; s <= 12; s++) {
            Host.advance(1);
            ActivityController<? extends Activity> next = Host.startNext(screen);
            // startNext gives null when nothing new was started, so the current screen is kept and
            // nothing is printed for that second.
            if (next != null) {
                screen = next;
                System.out.println("after " + s + " s, " + Host.screen(screen.get()));
            }
        }
    }
}
