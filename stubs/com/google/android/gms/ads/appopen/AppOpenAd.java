// Plain stand-in for the Google Mobile Ads SDK: app open ads; a load answers on the main thread, a show is dismissed right after.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String unitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failingUnitIds.contains(unitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError("No fill: " + unitId));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        // Without a callback this stub shows nothing, unlike the real SDK, which still opens the
        // ad; the activity argument is ignored too.
        if (c == null) return;
        c.onAdShowedFullScreenContent();
        c.onAdImpression();
        new Handler(Looper.getMainLooper()).post(c::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(LoadAdError error);
    }
}
