/*
 * Waits one second, then has AdConfigHolder show the RESULT_AD slot in binding.adContainer with
 * RemoteAdSource.RESULT.
 */
package report

import app.ads.AdConfigHolder
import app.adsource.RemoteAdSource
import kotlinx.coroutines.delay
import norvitix.fast.free.proxy.ui.report.ReportActivity

suspend fun ReportActivity.showAd() {
    delay(1_000)
    AdConfigHolder.showAd("RESULT_AD", this, binding.adContainer, RemoteAdSource.RESULT)
}
