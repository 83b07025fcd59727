/*
 * Waits a fixed ten seconds, then opens the main screen and closes the launch screen.
 */
package app.launch

import android.content.Intent
import kotlinx.coroutines.delay
import norvitix.fast.free.proxy.MainActivity
import norvitix.fast.free.proxy.ui.launch.LaunchActivity
import app.network.LogUtils

suspend fun autoJump(activity: LaunchActivity){
    delay(10000)
    activity.apply {
        LogUtils.logInfo("jump to home")
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps Back from returning to the launch screen.
        finish()
    }
}
