/*
 * Runs the launch screen. On creation it makes sure the ad configuration is in memory and keeps
 * the daily ad show and click counters. It then starts fetchData and fetchCountrys in the view
 * model's scope and autoJump in the activity's lifecycle scope. Ad loading follows visibility:
 * onResume starts loadAd as resumeJob and onPause cancels it, so each return to the foreground
 * starts a fresh load.
 */
package norvitix.fast.free.proxy.ui.launch

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ads.AdConfigHolder
import app.launch.LaunchModel
import app.launch.autoJump
import app.launch.fetchCountrys
import app.launch.fetchData
import app.launch.loadAd
import app.network.JsonUtils
import app.network.LogUtils
import app.network.PreferenceHelper
import botX.mod.m.ModEntry
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import norvitix.fast.free.proxy.R
import norvitix.fast.free.proxy.model.AdBaseBean

class LaunchActivity : AppCompatActivity() {
    private val viewModel: LaunchModel by viewModels()
    private var loadJob: Job? = null
    private var resumeJob: Job? = null

    override fun onBackPressed() {
        // Back navigation is disabled on the launch screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ModEntry.get(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launch_layout)

        // This runs only while no ad config is loaded. A saved "ad_json" string takes priority
        // over the bundled ad/ad.json asset. Any exception from reading or parsing is logged and
        // leaves adData unset.
        if (AdConfigHolder.adData == null) {
            try {
                var json = PreferenceHelper.instance.get("ad_json", "")
                if (json.isNullOrEmpty()) {
                    LogUtils.logDebug("ADLOG---init local ad data from local")
                    json =
                        assets.open("ad/ad.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
                }
                AdConfigHolder.adData = JsonUtils.fromJson(json, AdBaseBean::class.java)
                LogUtils.logDebug("ADLOG---init local ad data = ${AdConfigHolder.adData}")
            } catch (e: Exception) {
                LogUtils.logInfo("init local ad data error....")
            }
        }

        // Ad counters are kept per day and reset when the date changes.
        val lastDate = PreferenceHelper.instance.get("ad_show_date", "")
        // The date uses the default time zone, so the day changes at local midnight. An empty
        // lastDate, as on the first launch, never matches and takes the reset branch.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = dateFormat.format(Date())
        if (lastDate == date) {
            // On the same day, the in-memory totals are rebuilt as sums over the four placements
            // OPEN_AD, CONNECT_AD, HOME_AD and RESULT_AD.
            AdConfigHolder.totalShowTimes =
                AdConfigHolder.getShowTimes("OPEN_AD") + AdConfigHolder.getShowTimes("CONNECT_AD") + AdConfigHolder.getShowTimes("HOME_AD") + AdConfigHolder.getShowTimes(
                    "RESULT_AD"
                )
            AdConfigHolder.totalClickTimes =
                AdConfigHolder.getClickTimes("OPEN_AD") + AdConfigHolder.getClickTimes("CONNECT_AD") + AdConfigHolder.getClickTimes("HOME_AD") + AdConfigHolder.getClickTimes(
                    "RESULT_AD"
                )
            LogUtils.logInfo("initLimt..." + AdConfigHolder.totalShowTimes + "  " + AdConfigHolder.totalClickTimes)
        } else {
            // On a new day, today's date is stored first. Then the totals and the eight
            // per-placement show and click entries are set to zero.
            PreferenceHelper.instance.put("ad_show_date", date)
            LogUtils.logInfo("reSetLimit...")
            AdConfigHolder.totalShowTimes = 0
            AdConfigHolder.totalClickTimes = 0

            PreferenceHelper.instance.put("OPEN_ADshow", 0)
            PreferenceHelper.instance.put("HOME_ADshow", 0)
            PreferenceHelper.instance.put("CONNECT_ADshow", 0)
            PreferenceHelper.instance.put("RESULT_ADshow", 0)

            PreferenceHelper.instance.put("OPEN_ADclick", 0)
            PreferenceHelper.instance.put("HOME_ADclick", 0)
            PreferenceHelper.instance.put("CONNECT_ADclick", 0)
            PreferenceHelper.instance.put("RESULT_ADclick", 0)
        }
        viewModel.ipLiveData.observe(this) { }
        viewModel.adLiveData.observe(this) { }
        // These jobs run in viewModelScope, so they are bound to the view model's life rather than
        // this activity's. fetchData is pinned to the main dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            fetchData(viewModel)
        }
        viewModel.viewModelScope.launch {
            fetchCountrys()
        }

        // lifecycleScope cancels autoJump when the activity is destroyed.
        loadJob = lifecycleScope.launch(Dispatchers.Main) {
            autoJump(this@LaunchActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // MainScope dispatches to the main thread, so the cancellation runs after onPause returns
        // rather than inside it.
        MainScope().launch {
            resumeJob?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume replaces resumeJob with a new loadAd run, and onPause cancels the previous
        // one.
        resumeJob = lifecycleScope.launch(Dispatchers.Main) {
            loadAd(this@LaunchActivity)
        }
    }
}
