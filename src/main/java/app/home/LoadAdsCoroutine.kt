/*
 * After a one-second delay, starts loading the connect ad, and also the home ad if the app is in
 * the foreground or forceHomeAdLoad is set. HomeCallback type 5 shows the home ad once it loads.
 */
package app.home

import app.ads.AdConfigHolder
import kotlinx.coroutines.delay
import norvitix.fast.free.proxy.MyApp
import norvitix.fast.free.proxy.ui.home.HomeFragment

class LoadAdsCoroutine constructor(private val fragment: HomeFragment) {

    suspend operator fun invoke() {
        delay(1000)
        AdConfigHolder.loadAd("CONNECT_AD", HomeCallback(fragment, 0))
        if (MyApp.isAppInForeground || fragment.forceHomeAdLoad) {
            // The flag is cleared first, so a forced load applies to one run only.
            fragment.forceHomeAdLoad = false
            AdConfigHolder.loadAd("HOME_AD", HomeCallback(fragment, 5))
        }
    }
}
