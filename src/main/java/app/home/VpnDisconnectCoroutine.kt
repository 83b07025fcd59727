/*
 * Shows the stopping state on the fragment, waits, and then stops the service through Core.
 */
package app.home

import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import kotlinx.coroutines.delay
import app.network.LogUtils
import norvitix.fast.free.proxy.ui.home.HomeFragment

suspend fun vpnDisconnectCoroutine(fragment: HomeFragment, isLoadAd: Boolean) {

    fragment.state = BaseService.State.Stopping
    fragment.updateStatusText()
    fragment.showConnectingAnimation()

    var endTime: Long = 0

    if (isLoadAd) {
        endTime = fragment.measureConnectTime()

        LogUtils.logInfo("STOP----TiME----${endTime}")
    }

    // Keep the stopping state visible for about two seconds in total
    val delayTime = 2000 - endTime

    // When isLoadAd is set, the value from measureConnectTime shortens the wait. For example, 500
    // gives a 1500 ms delay, and a value of 2000 or more makes delay return at once.
    delay(delayTime)

    Core.stopService()
}
