/*
 * Relays the full-screen events of an app open ad to the shared AppOpenAdManager and an optional
 * AdShowCallback, and keeps show and click statistics. Dismissal reports true and drops the cached
 * ad, while a failed show reports false. Shows and clicks bump both a persisted counter and the
 * in-memory totals in AdConfigHolder.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.network.LogUtils;
import app.network.PreferenceHelper;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;
    public final AdShowCallback callback;

    public AppOpenAdCallback(AppOpenAdManager manager, AdShowCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent() {
        LogUtils.logInfo("ADLOG---open_ad---show--dismiss--");
        manager.showing = false;
        if (callback != null) callback.onReportResult(true);
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null;
    }

    /** Called when fullscreen content failed to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        LogUtils.logInfo("ADLOG---open_ad---show--failed--");
        manager.showing = false;
        // The ad is not cleared on failure, so isAdAvailable() can still offer the same ad until
        // its cache time runs out.
        if (callback != null) callback.onReportResult(false);
    }

    /** Called when fullscreen content is shown. */
    @Override
    public void onAdShowedFullScreenContent() {
        LogUtils.logInfo("ADLOG---open_ad---show--success--");
        manager.showing = true;
        // The stored count starts at 0 when absent and is read, then written back one higher, e.g.
        // 4 becomes 5 under the key "OPEN_ADshow".
        int showCount = PreferenceHelper.instance.get("OPEN_AD" + "show", 0);
        PreferenceHelper.instance.put("OPEN_AD" + "show", showCount + 1);
        AdConfigHolder.totalShowTimes++;
    }

    @Override
    public void onAdImpression() {
        LogUtils.logInfo("ADLOG---open_ad---show--onAdImpression--");
    }

    @Override
    public void onAdClicked() {
        LogUtils.logInfo("ADLOG---open_ad---show--clicked--");
        int clickCount = PreferenceHelper.instance.get("OPEN_AD" + "click", 0);
        PreferenceHelper.instance.put("OPEN_AD" + "click", clickCount + 1);
        AdConfigHolder.totalClickTimes++;
        // Nothing in this class sets the flag back to false.
        AdConfigHolder.clicked = true;
    }
}
