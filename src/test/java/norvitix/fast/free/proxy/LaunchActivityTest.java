/*
 * Drives LaunchActivity under Robolectric against the local BackendServer. The tests check when it
 * hands over to MainActivity with and without the open ad, and what it fetches and stores at
 * start: country code, ad config and server list. They also cover the fallback to cached servers
 * when the backend can't be reached, the daily ad counters and the back key. setUp resets the
 * preferences and statics before each test because they outlive earlier tests' activities.
 */
package norvitix.fast.free.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.ads.AdConfigHolder;
import app.api.ApiService;
import app.network.PreferenceHelper;
import app.network.ResponseHelper;
import app.network.ServerRepository;
import norvitix.fast.free.proxy.model.ServerGroupBean;
import norvitix.fast.free.proxy.ui.launch.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * This uses the same pattern as the stored ad_show_date, which the counter test compares
     * against it.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        Host.startBackend();
        // commit() writes synchronously, so the cleared values are in place before the activity
        // reads them.
        PreferenceHelper.instance.getPreferences().edit().clear().commit();
        // A known starting code, so a test can tell whether the launch replaced it.
        ResponseHelper.INSTANCE.setAppCode("ZZ");
        AdConfigHolder.INSTANCE.setAdBean(null);
        ServerRepository.servers = new ArrayList<>();
    }

    private ActivityController<LaunchActivity> launch() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // One second lets the launch requests answer and post their results to the main thread.
        Host.advance(1);
        return launch;
    }

    @Test
    public void launchReachesHome() {
        ActivityController<LaunchActivity> launch = launch();
        Host.advance(6);
        // At 7 seconds home has not been started yet; by 9 seconds it has, after the open ad was
        // counted once.
        assertNull(Host.startNext(launch));
        Host.advance(2);
        assertEquals(1, (int) PreferenceHelper.instance.get("OPEN_ADshow", 0));
        Activity home = Host.startNext(launch).get();
        assertTrue(home instanceof MainActivity);
        Host.advance(1); // home's own request lands in this test
        String screen = Host.screen(home);
        assertTrue(screen, screen.contains("Disconnected") && screen.contains("START"));
    }

    @Test
    public void homeOpensAfterTenSecondsWhenTheOpenAdIsNotShown() {
        ActivityController<LaunchActivity> launch = launch();
        // Pausing keeps the open ad from showing, so the hand-over waits longer: nothing at 9
        // seconds, home at 11, and the show counter stays 0.
        launch.pause();
        Host.advance(8);
        assertNull(Host.startNext(launch));
        Host.advance(2);
        assertTrue(Host.startNext(launch).get() instanceof MainActivity);
        Host.advance(1); // home's own request lands in this test
        assertEquals(0, (int) PreferenceHelper.instance.get("OPEN_ADshow", 0));
    }

    @Test
    public void launchFetchesCountryAdConfigAndServers() {
        launch();
        assertEquals("US", ResponseHelper.INSTANCE.getAppCode());
        assertNotNull(AdConfigHolder.INSTANCE.getAdBean());
        assertTrue(PreferenceHelper.instance.get("ad_json", "").contains("ca-app-pub-test/open-1"));
        // jp has only paid colons; de keeps its free one
        assertEquals("[us, gb, de, sg]", names());
        // Index 2 is de once jp is gone.
        assertEquals("[0]", ServerRepository.servers.get(2).getColons().toString());
        // The stored copy still holds the paid-only group, so the filtering applies only to the
        // in-memory list.
        assertTrue(PreferenceHelper.instance.get("servers", "").contains("\"jp\""));
    }

    @Test
    public void cachedServersAreReadFirstAndCountryFallsBackToZZ() {
        String url = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:9/");
        // Cleared after each change of backend.url, as startBackend does, so the next request uses
        // the changed address.
        ApiService.ServiceHolder.INSTANCE.setService(null);
        PreferenceHelper.instance.put("servers", "[{\"f\":\"nl\",\"foren\":\"Netherlands\",\"fore\":\"nl\",\"colons\":[\"0\"]}]");
        try {
            launch();
        } finally {
            System.setProperty("backend.url", url);
            ApiService.ServiceHolder.INSTANCE.setService(null);
        }
        assertEquals("[nl]", names());
        assertEquals("ZZ", ResponseHelper.INSTANCE.getAppCode());
    }

    @Test
    public void adCountersResetOnANewDayAndAddUpOnTheSameDay() {
        PreferenceHelper.instance.put("ad_show_date", today);
        PreferenceHelper.instance.put("OPEN_ADshow", 2);
        PreferenceHelper.instance.put("RESULT_ADshow", 1);
        PreferenceHelper.instance.put("HOME_ADclick", 1);
        Robolectric.buildActivity(LaunchActivity.class).create();
        // The show counters add up, 2 + 1 = 3, and the single click counter gives 1.
        assertEquals(3, AdConfigHolder.totalShowTimes);
        assertEquals(1, AdConfigHolder.totalClickTimes);

        // A stored date other than today makes the next create reset the counters to 0 and store
        // today's date.
        PreferenceHelper.instance.put("ad_show_date", "2000-01-01");
        Robolectric.buildActivity(LaunchActivity.class).create();
        assertEquals(0, AdConfigHolder.totalShowTimes + AdConfigHolder.totalClickTimes);
        assertEquals(0, (int) PreferenceHelper.instance.get("OPEN_ADshow", -1));
        assertEquals(today, PreferenceHelper.instance.get("ad_show_date", ""));
        Host.advance(1); // the launch screens' own requests land in this test
    }

    @Test
    public void backDoesNothing() {
        LaunchActivity launch = launch().get();
        launch.onBackPressed();
        assertFalse(launch.isFinishing());
    }

    private static String names() {
        ArrayList<String> names = new ArrayList<>();
        // Joins the groups' f values in list order, so the whole list can be compared as one
        // string.
        for (ServerGroupBean group : ServerRepository.servers) names.add(group.getF());
        return names.toString();
    }
}
