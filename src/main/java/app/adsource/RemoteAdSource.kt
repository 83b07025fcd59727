package app.adsource

import app.ads.AdShowCallback
import app.network.LogUtils

object RemoteAdSource {
    /** The result screen's ad needs nothing after its show; the outcome is only logged. */
    val RESULT = AdShowCallback { LogUtils.logInfo("ADLOG---RESULT_AD---show--$it") }
}
