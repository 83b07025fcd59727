package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import fq.AdHook;

import app.network.LogUtils;
import norvitix.fast.free.proxy.MyApp;
import norvitix.fast.free.proxy.model.AdItemBean;
import norvitix.fast.free.proxy.model.AdSource;
import app.time.Clock;

/** Loads and caches the app open ad. */
public class AppOpenAdManager {
    public AppOpenAd appOpenAd = null;
    public boolean loading = false;
    public boolean showing = false;

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    public long loadTime = 0;

    private AppOpenAdManager() {
    }

    public AdItemBean adItem;

    public AdLoadListener callback;

    /**
     * The single instance is created on first access to InstanceHolder.instance.
     */
    public static class InstanceHolder {
        public static final AppOpenAdManager instance = new AppOpenAdManager();
    }

    /** Check if an ad is loaded and not older than the cache time. */
    public final boolean isAdAvailable() {
        // Uses the same window as the native loader: valid for under 3,000,000 units of
        // Clock.now() after loadTime. An expired ad is dropped here.
        if (appOpenAd != null) {
            long time = Clock.now() - loadTime;
            if (time >= (3000 * 1000L)) {
                appOpenAd = null;
            }
            return time < (3000 * 1000L);
        }
        return false;
    }

    /**
     * Tries the sources in order, and each failure moves on to index + 1. Passing the end clears
     * loading so a later load can run.
     */
    public final void loadFromSource(int index) {
        if (index >= adItem.getSortSources().size()) {
            loading = false;
            // null: every source failed, so a waiting show can go on
            if (callback != null) callback.onAdEvent(null);
            return;
        }

        AdSource source = adItem.getSortSources().get(index);
        if (source == null) {
            LogUtils.logInfo("ADLOG---open_ad---load--error=null");
            loadFromSource(index + 1);
            return;
        }
        LogUtils.logInfo("ADLOG---open_ad---load--start--" + index + " " + source.toString());
        AppOpenAd.load(MyApp.appContext, adItem.getSortSources().get(index).getId(),

        new AdRequest.Builder().build(),
        new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Success ends the pass and restarts the cache window from now.
                loading = false;
                appOpenAd = ad;
                LogUtils.logInfo("ADLOG---open_ad---load--success--" + appOpenAd.hashCode());
                loadTime = Clock.now();
                if (callback != null) {
                    callback.onAdEvent(ad);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtils.logInfo("ADLOG---open_ad---load--error=" + loadAdError.getMessage());
                loadFromSource(index + 1);
            }
        });
        AdHook.onLoad();
    }
}
