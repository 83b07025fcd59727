// Plain stand-in for the Google Mobile Ads SDK: a plain native ad named after its unit id; performClick() is the test's click.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String unitId;
    private final AdListener listener;
    private final Image icon = new Image();
    private final MediaContent mediaContent = new MediaContent();

    public NativeAd(String unitId, AdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Test ad " + unitId;
    }

    public String getBody() {
        return "Plain ad from the stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
    }

    public void performClick() {
        listener.onAdClicked();
    }

    void recordImpression() {
        listener.onAdImpression();
    }

    public static class Image {
        /**
         * Each ad's icon is the same fixed colour here, unlike the real SDK, whose icon image
         * comes with the loaded ad.
         */
        private final Drawable drawable = new ColorDrawable(0xFF888888);

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
