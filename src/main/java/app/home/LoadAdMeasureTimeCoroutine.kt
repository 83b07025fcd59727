/*
 * Suspends the caller until both the result ad and the connect ad report a load event, polling
 * every 50 ms. The result ad signals through a local flag and the connect ad through HomeCallback
 * type 0. There is no timeout, so only cancellation of delay ends the wait early.
 */
package app.home

import kotlinx.coroutines.delay
import app.ads.AdConfigHolder
import app.ads.AdLoadListener
import norvitix.fast.free.proxy.ui.home.HomeFragment

class LoadAdMeasureTimeCoroutine constructor(private val fragment: HomeFragment) {

    suspend operator fun invoke() {

        var isDelay = false
        AdConfigHolder.loadAd("RESULT_AD", object : AdLoadListener {
            override fun onAdEvent(ad: Any?) {
                isDelay = true
            }
        })
        AdConfigHolder.loadAd("CONNECT_AD", HomeCallback(fragment, 0))

        // Wait until both the connect ad and the result ad have reported back.
        while (true) {
            if(fragment.isVisibleFlag && isDelay){
                break
            }
            delay(50)
        }
    }
}
