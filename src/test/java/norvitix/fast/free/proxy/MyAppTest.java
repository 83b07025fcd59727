/*
 * Checks MyApp's lifecycle bookkeeping. It keeps started activities in a static list and count,
 * and closes an ad screen left in the background. When the app returns from the background after
 * at least 3 seconds, it opens LaunchActivity, unless an ad click or an earlier return cancels
 * that. away() stands for the user leaving and coming back.
 */
package norvitix.fast.free.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import app.ads.AdConfigHolder;
import app.ads.HomeAdRenderer;

import com.google.android.gms.ads.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import norvitix.fast.free.proxy.ui.launch.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    private static final String LAUNCH = LaunchActivity.class.getName();

    @Before
    public void reset() {
        // MyApp's statics outlive the activities of earlier tests
        MyApp.activeActivityCount = 0;
        MyApp.activities.clear();
        MyApp.isLaunchPending = false;
        // A click left set by an earlier test would swallow the next relaunch.
        AdConfigHolder.clicked = false;
    }

    /** Sends c to background for the given seconds and back; the class its return opened, or null. */
    private static String away(ActivityController<? extends Activity> c, int seconds) {
        // Cleared so that only starts made on this return are reported.
        shadowOf(c.get()).clearNextStartedActivities();
        c.pause().stop();
        Host.advance(seconds);
        c.restart().resume();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startTracksActivities() {
        assertSame(RuntimeEnvironment.getApplication(), MyApp.application);
        assertSame(RuntimeEnvironment.getApplication(), MyApp.appContext);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        // The activities are listed in the order they were started.
        assertEquals(Arrays.asList(main.get(), ad.get()), MyApp.activities);
        // an ad screen left with one other activity started is closed
        ad.pause().stop();
        assertTrue(ad.get().isFinishing());
        ActivityController<AdActivity> other = Robolectric.buildActivity(AdActivity.class).setup();
        // finishOtherAct closes the ad screen but leaves home running.
        MyApp.finishOtherAct();
        assertTrue(other.get().isFinishing());
        assertFalse(main.get().isFinishing());
        other.pause().stop();
        main.get().getHomeFragment().setForceHomeAdLoad(false);
        main.pause().stop();
        // With every tracked activity stopped, the count and the list are back to empty. Stopping
        // home also set its forceHomeAdLoad again after it was cleared above.
        assertEquals(0, MyApp.activeActivityCount);
        assertTrue(MyApp.activities.isEmpty());
        assertTrue(main.get().getHomeFragment().getForceHomeAdLoad());
    }

    @Test
    public void returnAfterThreeSecondsOpensLaunch() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Three seconds away are enough for the return to start LaunchActivity.
        assertEquals(LAUNCH, away(main, 3));
        // the launch screen's jump to home returns to this one home
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.get().getPackageManager().getActivityInfo(main.get().getComponentName(), 0).launchMode);
    }

    @Test
    public void relaunchBranches() {
        // the launch screen reads the ad config; home shows its ad, which the user clicks
        Robolectric.buildActivity(LaunchActivity.class).create().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Two seconds let home's ad load and render before it is clicked.
        Host.advance(2);
        HomeAdRenderer.INSTANCE.shownAd.performClick();
        // The click cancels one relaunch, even after 4 seconds away, and is then used up.
        assertNull(away(main, 4));
        assertFalse(AdConfigHolder.clicked);
        assertEquals(LAUNCH, away(main, 3));
        // back within 3 s: the pending relaunch is dropped
        assertNull(away(main, 2));
        Host.advance(2);
        // Waiting past 3 seconds after the early return still starts nothing.
        assertFalse(MyApp.isLaunchPending);
        // the launch screen itself opens no other
        main.pause().stop();
        Host.advance(3);
        shadowOf(main.get()).clearNextStartedActivities();
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Opening LaunchActivity after 3 seconds in the background leaves main starting nothing on
        // its own, and no relaunch is pending.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertFalse(MyApp.isLaunchPending);
        // destroyed with none started: dropped
        launch.pause().stop();
        main.destroy();
        Host.advance(3);
        // With the last activity destroyed and no return, the pending relaunch is dropped.
        assertFalse(MyApp.isLaunchPending);
    }
}
