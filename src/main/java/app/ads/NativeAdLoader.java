/*
 * Loads a native ad by trying an item's ad sources in order until one succeeds, keeps it cached
 * for 3,000,000 ms, and puts it on screen on request. load() either serves the cache or gets the
 * item from the subclass's fetchAdItem() and starts a chain at source 0. Each failed source moves
 * the chain one index further, and the loaded ad goes to a NativeAdCallback. show() moves the
 * cached ad into shownAd and destroys the ad shown before it. Subclasses draw the ad in
 * populateAd() and draw the fallback in renderAd().
 */
package app.ads;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import fq.AdHook;

import app.network.LogUtils;
import app.network.PreferenceHelper;
import norvitix.fast.free.proxy.MyApp;
import norvitix.fast.free.proxy.model.AdItemBean;
import norvitix.fast.free.proxy.model.AdSource;
import app.time.Clock;

public abstract class NativeAdLoader {

    /**
     * Holds a loaded ad that has not been shown yet.
     */
    public NativeAd loadedAd = null;
    /**
     * Holds the ad now on screen, and impressions are counted only while it is set.
     */
    public NativeAd shownAd = null;
    public boolean loading = false;
    /**
     * isCacheValid() measures the ad's age from this timestamp.
     */
    public long cacheTime = 0L;

    public AdItemBean adItem;
    public String name = "native";

    public AdLoadListener callback;

    public NativeAdLoader(String name) {
        this.name = name;
    }

    public final void load() {
        if (isCacheValid()) {
            LogUtils.logInfo("ADLOG---" + name + "----load---cache-");
            if (callback != null) callback.onAdEvent(loadedAd);
        } else {
            adItem = fetchAdItem();
            // With no usable sources it only logs, so no listener is told and loading stays as it
            // was.
            if (adItem == null || adItem.getSortSources() == null || adItem.getSortSources().isEmpty()) {
                LogUtils.logInfo("ADLOG---" + name + "----load---null data-");

            } else {
                // The flag keeps two source chains from running at once, and loadFromSource clears
                // it once the index runs past the list.
                if (!loading) {
                    loading = true;
                    loadFromSource(0);
                } else {
                    LogUtils.logInfo("ADLOG---" + name + "----load---isLoading-");
                }
            }
        }
    }

    public boolean isCacheValid() {
        if (loadedAd != null) {
            long time = Clock.now() - cacheTime;
            // Example: an ad cached at t=0 is still valid at t=2,999,999, but at t=3,000,000 it is
            // destroyed and nulled, and false is returned.
            if (time >= (3000 * 1000L)) {
                if (loadedAd != null) {
                    LogUtils.logInfo("ADLOG：" + name + " ad destroy! because out of cache time..." + loadedAd.hashCode());
                    loadedAd.destroy();
                }
                loadedAd = null;
            }
            return time < (3000 * 1000L);
        }
        return false;
    }

    /**
     * Needs adItem set by load(), and each failure calls this again with the next index until the
     * list is used up.
     */
    public final void loadFromSource(int index) {
        if (index >= adItem.getSortSources().size()) {
            // Reaching the end only clears the flag, and no listener is called.
            loading = false;
            LogUtils.logInfo("ADLOG---" + name + "----load---end-");
            return;
        }

        AdSource source = adItem.getSortSources().get(index);
        if (source == null) {
            LogUtils.logInfo("ADLOG---" + name + "----load---null-next");
            loadFromSource(index + 1);
            return;
        }
        // The id comes from a new fetchAdItem() result at the same index, whereas the null check
        // above used adItem.
        String sourceId = fetchAdItem().getSortSources().get(index).getId();
        LogUtils.logInfo("ADLOG---" + name + "----load---start-" + index + "--" + source.toString());
        new AdLoader.Builder(MyApp.appContext, sourceId)
                .forNativeAd(new NativeAdCallback(this))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        LogUtils.logInfo("ADLOG---" + name + "----load---clicked-");
                        int clickCount = PreferenceHelper.instance.get(name + "click", 0);
                        PreferenceHelper.instance.put(name + "click", clickCount + 1);
                        AdConfigHolder.totalClickTimes++;
                        AdConfigHolder.clicked = true;
                        // A click also starts a new load, so a fresh ad can be cached or the valid
                        // cached one handed to the listener.
                        load();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        LogUtils.logInfo("ADLOG---" + name + "----load---close-");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogUtils.logInfo("ADLOG---" + name + "----load---error-" + loadAdError.toString());
                        // The index captured by this listener picks the next source to try.
                        loadFromSource(index + 1);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (shownAd != null) {
                            LogUtils.logInfo("ADLOG---" + name + "----load---impression-" + shownAd.hashCode());
                            int showCount = PreferenceHelper.instance.get(name + "show", 0);
                            PreferenceHelper.instance.put(name + "show", showCount + 1);
                            AdConfigHolder.totalShowTimes++;
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtils.logInfo("ADLOG---" + name + "----load---loaded-");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        LogUtils.logInfo("ADLOG---" + name + "----load--opened-");
                    }
                }).build().loadAd(
        new AdRequest.Builder().build());
        AdHook.onLoad();
    }

    public abstract AdItemBean fetchAdItem();

    /**
     * Dereferences activity and callback without checks, so both must be non-null.
     */
    public void show(AppCompatActivity activity, FrameLayout container, AdShowCallback callback) {
        LogUtils.logInfo("ADLOG---" + name + "----show---start-" + activity.getClass().getSimpleName());
       if(activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED){

            // Outside RESUMED the result is reported before the fallback is drawn, and the cached
            // ad is kept for later.
            callback.onReportResult(false);
            renderAd(activity, container);

        }else{

            if(isCacheValid()){

                // The previous ad is released before shownAd is overwritten, so it cannot be left
                // undestroyed.
                destroyShownAd();
                LogUtils.logInfo("ADLOG---" + name + "----show---success-" + loadedAd.hashCode());
                this.shownAd = this.loadedAd;
                // Clearing the cache means each loaded ad is shown once, and the next show needs a
                // new load.
                this.loadedAd = null;
                populateAd(this.shownAd, activity, container);
                callback.onReportResult(true);

            }else{

                // Without a valid cached ad the fallback is drawn first and then false is
                // reported.
                renderAd(activity, container);
                callback.onReportResult(false);

            }

        }
    }

    /**
     * Calling this again does nothing once shownAd is null.
     */
    public void destroyShownAd() {
        if (this.shownAd != null) {
            LogUtils.logInfo("ADLOG---" + name + "----show---destroyAD--" + shownAd.hashCode());
            this.shownAd.destroy();
            this.shownAd = null;
        }
    }

    /**
     * Subclasses draw the container's content when no ad can be shown.
     */
    public abstract void renderAd(AppCompatActivity activity, FrameLayout container);

    public abstract void populateAd(NativeAd ad, AppCompatActivity activity, FrameLayout container);
}
