/*
 * After eight seconds, shows the home ad with no callback, then the open ad, moving to the main
 * screen once that finishes.
 */
package app.launch

import app.ads.AdConfigHolder
import android.content.Intent
import kotlinx.coroutines.delay
import norvitix.fast.free.proxy.MainActivity
import norvitix.fast.free.proxy.ui.launch.LaunchActivity

suspend fun loadAd(activity: LaunchActivity){
    delay(8000)
    AdConfigHolder.showAd("HOME_AD", null)
    activity.loadOpen()
}

private fun LaunchActivity.loadOpen(){
    AdConfigHolder.showAd("OPEN_AD", object : AdCallback(){

        // Navigation happens on finish whether or not the ad was clicked.
        override fun onFinish(clicked: Boolean) {
            super.onFinish(clicked)
            startActivity(Intent(this@loadOpen, MainActivity::class.java))
            finish()
        }
    })
}
