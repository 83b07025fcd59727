/*
 * Renders the native ad shown on the result or report screen. It works like the home renderer but
 * is tagged RESULT_AD, reads the report_native entry of AdConfigHolder.config and inflates
 * native_ad_result. populateAd fills the asset views from the loaded NativeAd and places the
 * finished NativeAdView in the container, while renderAd just clears it.
 */
package app.ads

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import norvitix.fast.free.proxy.R

object ResultAdRenderer : NativeAdLoader("RESULT_AD") {
    /**
     * Null when no config has been loaded, since the safe call stops at a null
     * AdConfigHolder.config.
     */
    override fun fetchAdItem() = AdConfigHolder.config?.report_native

    override fun renderAd(activity: AppCompatActivity, frameLayout: FrameLayout) {
        frameLayout.removeAllViews()
    }

    override fun populateAd(nativeAd: NativeAd, activity: AppCompatActivity, frameLayout: FrameLayout) {
        // 设置 FrameLayout 样式（白色背景 + 阴影）
        if (frameLayout is androidx.cardview.widget.CardView) {
            // Styling applies only if the passed container is a CardView; any other FrameLayout is
            // left untouched.
            frameLayout.cardElevation = 6f
            frameLayout.setCardBackgroundColor(Color.parseColor("#ffffff"))
        }
        // The layout root must be a NativeAdView for this cast to succeed; with a null parent the
        // view stays detached until it is added below.
        val adView = activity.layoutInflater
            .inflate(R.layout.native_ad_result, null) as NativeAdView

        adView.mediaView = adView.findViewById(R.id.ad_media)
        // Media, headline, body, call to action and icon are each shown when present and set
        // INVISIBLE when absent, so missing assets still reserve their space.
        if (nativeAd.mediaContent != null) {
            adView.mediaView?.also {
                it.setMediaContent(nativeAd.mediaContent)
                it.visibility = View.VISIBLE
            }
        } else {
            adView.mediaView?.visibility = View.INVISIBLE
        }

        adView.headlineView = adView.findViewById(R.id.tv_native_title)
        if (nativeAd.headline != null) {
            (adView.headlineView as TextView).text = nativeAd.headline
            adView.headlineView?.visibility = View.VISIBLE
        } else {
            adView.headlineView?.visibility = View.INVISIBLE
        }

        adView.bodyView = adView.findViewById(R.id.tv_native_desc)
        if (nativeAd.body != null) {
            (adView.bodyView as TextView).text = nativeAd.body
            adView.bodyView?.visibility = View.VISIBLE
        } else {
            adView.bodyView?.visibility = View.INVISIBLE
        }

        adView.callToActionView = adView.findViewById(R.id.btn_native)
        if (nativeAd.callToAction != null) {
            (adView.callToActionView as TextView).text = nativeAd.callToAction
            adView.callToActionView?.visibility = View.VISIBLE
        } else {
            adView.callToActionView?.visibility = View.INVISIBLE
        }

        adView.iconView = adView.findViewById(R.id.img_logo)
        // Both checks are needed: an icon image can exist without a drawable.
        if (nativeAd.icon != null && nativeAd.icon!!.drawable != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView?.visibility = View.VISIBLE
        } else {
            adView.iconView?.visibility = View.INVISIBLE
        }

        // Called only after every asset view is set, so the ad is bound to the completed view.
        adView.setNativeAd(nativeAd)
        // Removing old children first ensures a new ad replaces the previous one instead of
        // stacking on it.
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }
}
