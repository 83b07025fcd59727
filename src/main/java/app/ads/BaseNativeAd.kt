package app.ads

import android.app.Dialog
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.nativead.NativeAd

/** The CONNECT_AD native slot: it has no container, so the ad is shown full-screen in a dialog. */
open class BaseNativeAd(name: String) : NativeAdLoader(name) {
    private var dialog: Dialog? = null

    override fun fetchAdItem() = AdConfigHolder.config?.connect_native

    /** A shown ad answers true once its dialog is closed. */
    override fun show(activity: AppCompatActivity, container: FrameLayout?, callback: AdShowCallback) =
        super.show(activity, container) { shown ->
            if (shown) dialog?.setOnDismissListener { callback.onReportResult(true) } else callback.onReportResult(false)
        }

    override fun renderAd(activity: AppCompatActivity, container: FrameLayout?) {}

    override fun populateAd(ad: NativeAd, activity: AppCompatActivity, container: FrameLayout?) {
        val frame = FrameLayout(activity)
        // Same native_ad_result views as the result screen.
        ResultAdRenderer.populateAd(ad, activity, frame)
        dialog = Dialog(activity).apply {
            setContentView(frame)
            show()
        }
    }
}
