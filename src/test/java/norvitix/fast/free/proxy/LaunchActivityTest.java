package norvitix.fast.free.proxy;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import norvitix.fast.free.proxy.ui.launch.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void launchReachesHome() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Host.advance(7);
        assertNull(Host.startNext(launch));
        Host.advance(4);
        Activity home = Host.startNext(launch).get();
        assertTrue(home instanceof MainActivity);
        String screen = Host.screen(home);
        assertTrue(screen, screen.contains("Disconnected") && screen.contains("START"));
        assertTrue(screen, screen.contains("Choose Location") || screen.contains("United States"));
    }
}
