package app.ads

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.launch.AdCallback
import app.network.PreferenceHelper
import com.google.android.gms.ads.appopen.AppOpenAd
import norvitix.fast.free.proxy.MyApp
import norvitix.fast.free.proxy.model.AdBaseBean

/** The ad config in force and the four placements: OPEN_AD, HOME_AD, RESULT_AD, CONNECT_AD. */
object AdConfigHolder {
    /** Saved or bundled ad_json, read at launch. */
    var adData: AdBaseBean? = null

    /** Fetched from the back end; wins over adData. */
    var adBean: AdBaseBean? = null

    val config: AdBaseBean? get() = adBean ?: adData

    /** Today's shows and clicks over all placements. */
    @JvmField var totalShowTimes = 0
    @JvmField var totalClickTimes = 0

    /** Set by an ad click; skips one relaunch of the launch screen (MyApp), consumed by AdCallback.onFinish. */
    @JvmField var clicked = false

    private val openAd get() = AppOpenAdManager.InstanceHolder.instance

    fun getShowTimes(name: String): Int = PreferenceHelper.instance.get(name + "show", 0)

    fun getClickTimes(name: String): Int = PreferenceHelper.instance.get(name + "click", 0)

    private fun nativeAd(name: String): NativeAdLoader? = when (name) {
        "HOME_AD" -> HomeAdRenderer
        "RESULT_AD" -> ResultAdRenderer
        "CONNECT_AD" -> ConnectNativeAd.INSTANCE
        else -> null
    }

    private fun overLimit() = config.let { it == null || totalShowTimes >= it.show_limit || totalClickTimes >= it.click_limit }

    /** listener answers when an ad is ready; the open ad answers null when it has no source left. */
    fun loadAd(name: String, listener: AdLoadListener?) {
        val native = nativeAd(name)
        if (native != null) {
            native.callback = listener
            native.load()
            return
        }
        openAd.callback = listener
        val item = config?.open_ad
        when {
            openAd.isAdAvailable() -> listener?.onAdEvent(openAd.appOpenAd)
            item == null -> listener?.onAdEvent(null)
            !openAd.loading -> {
                openAd.adItem = item
                openAd.loading = true
                openAd.loadFromSource(0)
            }
        }
    }

    /** OPEN_AD: loaded if needed, then shown over the top started activity. Natives have no container here: only loaded, listener dropped (it may be a closed home's). */
    fun showAd(name: String, callback: AdCallback?) {
        val done = AdShowCallback { callback?.onFinish(clicked) }
        if (name != "OPEN_AD") {
            nativeAd(name)?.run { this.callback = null; load() }
            done.onReportResult(false)
        } else if (overLimit() || openAd.showing) {
            done.onReportResult(false)
        } else loadAd(name) { ad ->
            openAd.callback = null
            val top = MyApp.activities.lastOrNull()
            if (ad !is AppOpenAd || top == null) done.onReportResult(false)
            else {
                ad.setFullScreenContentCallback(AppOpenAdCallback(openAd, done))
                ad.show(top)
            }
        }
    }

    /** Native placements; the callback always answers, false when skipped or not shown. */
    fun showAd(name: String, activity: AppCompatActivity, container: FrameLayout?, callback: AdShowCallback) {
        val ad = nativeAd(name)
        if (ad == null || overLimit()) callback.onReportResult(false) else ad.show(activity, container, callback)
    }
}
