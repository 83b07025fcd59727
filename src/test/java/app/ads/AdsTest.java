/*
 * Drives the four ad placements (open, home, result, connect) through the app's real screens under
 * Robolectric. It checks the per-placement counters kept in preferences under keys such as
 * HOME_ADshow and HOME_ADclick, the totals in AdConfigHolder, the 3,000,000 ms cache, fallback
 * along a placement's sources and the daily limits. reset clears preferences, the config, the
 * totals and each loader's cached, shown and in-flight state before every test, since all of these
 * live in singletons that outlast a single test. launchConfig loads the bundled config the way the
 * launch screen does.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.launch.AdCallback;
import app.network.PreferenceHelper;
import norvitix.fast.free.proxy.Host;
import norvitix.fast.free.proxy.MainActivity;
import norvitix.fast.free.proxy.MyApp;
import norvitix.fast.free.proxy.R;
import norvitix.fast.free.proxy.ui.home.HomeFragment;
import norvitix.fast.free.proxy.ui.launch.LaunchActivity;
import norvitix.fast.free.proxy.ui.report.ReportActivity;

/** The four placements through the stand-ins; app.time is instrumented so Clock follows the Robolectric clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.time")
public class AdsTest {
    /**
     * The open-ad manager is a process-wide instance, so reset clears its fields instead of making
     * a new one.
     */
    private final AppOpenAdManager open = AppOpenAdManager.InstanceHolder.instance;
    private final Object[] got = new Object[1];
    /**
     * Every load writes its answer into got[0], so an assertion reads the latest answer, which is
     * null when no source loaded.
     */
    private final AdLoadListener into = ad -> got[0] = ad;

    @Before
    public void reset() {
        // commit writes synchronously, so the cleared counters are in place before the test
        // starts.
        PreferenceHelper.instance.getPreferences().edit().clear().commit();
        AdConfigHolder.INSTANCE.setAdData(null);
        AdConfigHolder.INSTANCE.setAdBean(null);
        AdConfigHolder.totalShowTimes = 0;
        AdConfigHolder.totalClickTimes = 0;
        AdConfigHolder.clicked = false;
        MobileAds.failingUnitIds.clear();
        MyApp.activities.clear();
        for (NativeAdLoader l : new NativeAdLoader[] {HomeAdRenderer.INSTANCE, ResultAdRenderer.INSTANCE, ConnectNativeAd.INSTANCE}) {
            l.loadedAd = null;
            l.shownAd = null;
            l.loading = false;
            l.callback = null;
        }
        open.appOpenAd = null;
        open.loading = false;
        open.showing = false;
    }

    private static int pref(String key) {
        // A missing key reads as 0, so an unused placement counts zero.
        return PreferenceHelper.instance.get(key, 0);
    }

    /** Config from the bundled asset, as LaunchActivity reads it. */
    private static void launchConfig() {
        // Only create runs, so the launch screen is never started or resumed here.
        Robolectric.buildActivity(LaunchActivity.class).create();
    }

    private static String headline(FrameLayout container) {
        NativeAdView view = (NativeAdView) container.getChildAt(0);
        return ((TextView) view.getHeadlineView()).getText().toString();
    }

    @Test
    public void openAdShownOverLaunchThenHome() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // After eight steps the open ad has been loaded and shown over the launch screen; both
        // counters read 1 and the manager no longer holds the ad once it has been shown.
        Host.advance(8);
        assertEquals(1, pref("OPEN_ADshow"));
        assertEquals(1, AdConfigHolder.totalShowTimes);
        assertNull(open.appOpenAd);
        assertTrue(Host.startNext(launch).get() instanceof MainActivity);
        Host.advance(1); // home's own request lands in this test

        // The click path is checked by calling the callback directly with a null second argument;
        // a click raises the per-placement and total click counts and sets clicked.
        new AppOpenAdCallback(open, null).onAdClicked();
        assertEquals(1, pref("OPEN_ADclick"));
        assertEquals(1, AdConfigHolder.totalClickTimes);
        assertTrue(AdConfigHolder.clicked);
    }

    @Test
    public void homeAdShownCountedAndReloadedOnClick() {
        launchConfig();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.advance(2);
        // headline expects the container's first child to be a NativeAdView whose headline view is
        // a TextView.
        FrameLayout container = main.get().getHomeFragment().getBinding().adContainer;
        assertEquals("Test ad ca-app-pub-test/home-1", headline(container));
        assertEquals(1, pref("HOME_ADshow"));

        NativeAd first = HomeAdRenderer.INSTANCE.shownAd;
        first.performClick();
        Host.settle();
        assertEquals(1, pref("HOME_ADclick"));
        assertEquals(1, AdConfigHolder.totalClickTimes);
        assertTrue(AdConfigHolder.clicked);
        // A click makes the renderer replace the shown ad with a fresh one: HOME_ADshow goes to 2
        // while the container still holds one view, so the old view is swapped out, not stacked.
        assertNotSame(first, HomeAdRenderer.INSTANCE.shownAd);
        assertEquals(2, pref("HOME_ADshow"));
        assertEquals(1, container.getChildCount());

        // A reload cached after home is gone must not reach the dead home from the launch screen.
        main.pause().stop();
        HomeAdRenderer.INSTANCE.shownAd.performClick();
        Host.settle();
        main.destroy();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Host.advance(8);
        // OPEN_ADshow at 1 shows that the launch screen still got its own open ad.
        assertEquals(1, pref("OPEN_ADshow"));
    }

    @Test
    public void resultAdShownOnResultScreen() {
        launchConfig();
        // Loading first lets the result screen show a cached ad at once; its headline names the
        // placement's first source.
        AdConfigHolder.INSTANCE.loadAd("RESULT_AD", into);
        Host.settle();
        assertNotNull(got[0]);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        Host.advance(1);
        assertEquals("Test ad ca-app-pub-test/result-1", headline(report.binding.getAdContainer()));
        assertEquals(1, pref("RESULT_ADshow"));
    }

    @Test
    public void connectAdShownInDialogThenResultScreen() {
        launchConfig();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.advance(2);
        HomeFragment home = main.get().getHomeFragment();
        assertTrue(home.isVisibleFlag());
        home.showConnectAd();
        Host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_native_title));
        assertEquals(1, pref("CONNECT_ADshow"));
        assertTrue(home.getAdShowing());
        // While the dialog is up the fragment reports adShowing; dismissing it clears the flag and
        // goes on to the result screen, seen as the next started activity.
        dialog.dismiss();
        Host.settle();
        assertFalse(home.getAdShowing());
        assertEquals(ReportActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSourceFallsBackToNext() {
        launchConfig();
        // Loads for these ids fail, so each placement must move on to its second source: connect-2
        // for the native ad and open-2 for the open ad.
        MobileAds.failingUnitIds.add("ca-app-pub-test/connect-1");
        MobileAds.failingUnitIds.add("ca-app-pub-test/open-1");
        AdConfigHolder.INSTANCE.loadAd("CONNECT_AD", into);
        Host.settle();
        assertEquals("Test ad ca-app-pub-test/connect-2", ((NativeAd) got[0]).getHeadline());
        AdConfigHolder.INSTANCE.loadAd("OPEN_AD", into);
        Host.settle();
        assertTrue(got[0] instanceof AppOpenAd);

        // No source left: the listener still answers, with null.
        open.appOpenAd = null;
        // The cached open ad is dropped first; otherwise the next load would be answered from the
        // cache without reaching the failing sources.
        MobileAds.failingUnitIds.add("ca-app-pub-test/open-2");
        AdConfigHolder.INSTANCE.loadAd("OPEN_AD", into);
        Host.settle();
        assertNull(got[0]);
        // loading is cleared after the last failure as well, so a later request can start a new
        // load.
        assertFalse(open.loading);
    }

    @Test
    public void cacheServesUnder3000000msThenReloads() {
        launchConfig();
        for (String name : new String[] {"HOME_AD", "OPEN_AD"}) {
            AdConfigHolder.INSTANCE.loadAd(name, into);
            Host.settle();
            Object first = got[0];
            assertNotNull(first);
            // At 2,999,999 ms the same object comes back at once, without settling; one more
            // millisecond reaches 3,000,000 and a new ad is loaded.
            ShadowSystemClock.advanceBy(Duration.ofMillis(2_999_999));
            AdConfigHolder.INSTANCE.loadAd(name, into);
            assertSame(name, first, got[0]);
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            AdConfigHolder.INSTANCE.loadAd(name, into);
            Host.settle();
            assertNotSame(name, first, got[0]);
        }
    }

    @Test
    public void showsPastDailyLimitsAreSkippedButAnswered() {
        // Same day: the totals are rebuilt from the per-placement counts, here at the show limit.
        PreferenceHelper.instance.put("ad_show_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Thirty home shows make the total 30 when the launch screen reads the config, so the open
        // ad is not shown and OPEN_ADshow stays 0, yet the launch screen still goes on to
        // MainActivity.
        PreferenceHelper.instance.put("HOME_ADshow", 30);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(30, AdConfigHolder.totalShowTimes);
        Host.advance(8);
        assertEquals(0, pref("OPEN_ADshow"));
        assertTrue(Host.startNext(launch).get() instanceof MainActivity);

        AdConfigHolder.totalShowTimes = 0;
        // Shows are set back to 0 but clicks to 5, the default click_limit, so the click limit
        // alone has to stop both the open ad and the result ad.
        AdConfigHolder.totalClickTimes = 5;
        // answer[0] starts true and answer[1] false, so the asserts below prove the result
        // callback was called with false and the open callback was called at all.
        boolean[] answer = {true, false};
        AdConfigHolder.INSTANCE.showAd("OPEN_AD", new AdCallback() {
            @Override
            public void onFinish(boolean clicked) {
                answer[1] = true;
            }
        });
        AdConfigHolder.INSTANCE.loadAd("RESULT_AD", into);
        Host.settle();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        AdConfigHolder.INSTANCE.showAd("RESULT_AD", report, report.binding.getAdContainer(), shown -> answer[0] = shown);
        assertTrue(answer[1]);
        assertFalse(answer[0]);
        assertEquals(0, report.binding.getAdContainer().getChildCount());
        assertEquals(0, pref("OPEN_ADshow") + pref("RESULT_ADshow"));
    }
}
