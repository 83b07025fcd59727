package app.ads

import app.time.Clock
import com.google.android.gms.ads.nativead.NativeAd

/** Keeps a loaded native ad in its loader's cache and tells the loader's listener. */
class NativeAdCallback(private val loader: NativeAdLoader) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        loader.loadedAd = ad
        loader.cacheTime = Clock.now()
        loader.loading = false
        loader.callback?.onAdEvent(ad)
    }
}
