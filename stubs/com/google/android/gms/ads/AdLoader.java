// Plain stand-in for the Google Mobile Ads SDK: native loads answer on the main thread with a plain ad, or fail for MobileAds.failingUnitIds.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String unitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener listener;

    AdLoader(String unitId, NativeAd.OnNativeAdLoadedListener nativeListener, AdListener listener) {
        this.unitId = unitId;
        this.nativeListener = nativeListener;
        this.listener = listener;
    }

    /**
     * The request is ignored and the answer is only posted to the main looper, unlike the real
     * SDK, which fetches the ad over the network.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failingUnitIds.contains(unitId)) {
                listener.onAdFailedToLoad(new LoadAdError("No fill: " + unitId));
            } else {
                nativeListener.onNativeAdLoaded(new NativeAd(unitId, listener));
            }
        });
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener listener = new AdListener() {};

        public Builder(android.content.Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(unitId, nativeListener, listener);
        }
    }
}
