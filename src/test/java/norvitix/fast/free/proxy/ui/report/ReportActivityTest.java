/*
 * Robolectric tests for the connection report screen: its elapsed-seconds text follows
 * DataStore.startTime while the screen is started and stands still while it is stopped, and a
 * result native ad loaded beforehand through AdConfigHolder appears in its container one second
 * after opening. The asserts treat Host.advance(n) as n seconds passing.
 */
package norvitix.fast.free.proxy.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.shadowsocks.preference.DataStore;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ads.AdConfigHolder;
import app.ads.ResultAdRenderer;
import app.network.JsonUtils;
import app.time.Clock;
import norvitix.fast.free.proxy.Host;
import norvitix.fast.free.proxy.model.AdBaseBean;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    @Test
    @Config(instrumentedPackages = "app.time") // Clock.now() follows the looper's clock
    public void countsTheSecondsSinceConnectWhileStarted() {
        // The start lies 65.4 s back, so the text is expected to show whole seconds: 65 now and 67
        // two seconds later.
        DataStore.INSTANCE.setStartTime(Clock.now() - 65_400);
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class).setup();
        assertEquals("65", report.get().binding.getTimeText().getText().toString());
        Host.advance(2);
        assertEquals("67", report.get().binding.getTimeText().getText().toString());
        report.pause().stop();
        Host.advance(3);
        assertEquals("67", report.get().binding.getTimeText().getText().toString());
        // On start the count is taken again from the stored start time rather than resumed, so the
        // stopped seconds show at once: 65.4 + 2 + 3 = 70.4, shown as 70.
        report.start();
        assertEquals("70", report.get().binding.getTimeText().getText().toString());
    }

    @Test
    public void showsTheResultAdOneSecondAfterOpening() {
        AdConfigHolder.INSTANCE.setAdBean(JsonUtils.fromJson("{\"show_limit\":30,\"click_limit\":5,\"report_native\":{\"sources\":[{\"id\":\"ca-app-pub-test/result-1\"}]}}", AdBaseBean.class));
        // These static counters and the renderer's loading flag may hold values from another test;
        // zeroing them keeps the limits of 30 shows and 5 clicks from blocking this load.
        AdConfigHolder.totalShowTimes = 0;
        AdConfigHolder.totalClickTimes = 0;
        ResultAdRenderer.INSTANCE.loading = false;
        AdConfigHolder.INSTANCE.loadAd("RESULT_AD", null);
        Host.settle();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertEquals(0, report.binding.getAdContainer().getChildCount());
        Host.advance(1);
        assertTrue(report.binding.getAdContainer().getChildAt(0) instanceof NativeAdView);
    }
}
