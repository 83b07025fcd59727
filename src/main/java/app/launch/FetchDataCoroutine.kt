/*
 * Fills the launch model with a country code and the ad configuration, and stores that
 * configuration globally and in preferences.
 */
package app.launch

import app.ads.AdConfigHolder
import com.google.gson.JsonParser
import app.network.JsonUtils
import app.network.LogUtils
import app.network.PreferenceHelper
import app.network.ResponseHelper
import norvitix.fast.free.proxy.model.AdBaseBean

suspend fun fetchData(model: LaunchModel){
    // If getIp throws, "ZZ" is used, the same value it returns for a malformed list.
    model.ipLiveData.value = runCatching {
        model.getIp()
    }.getOrElse {
        "ZZ"
    }
    // Only the first element of the returned JSON array is read.
    val adBaseBean = model.runOnIo {
        val root = JsonParser.parseString(ResponseHelper.getAds() as String)
        JsonUtils.fromJson(root.asJsonArray.get(0).toString(), AdBaseBean::class.java)
    }
    // runOnIo yields null on any failure, so earlier ad settings stay untouched.
    if (adBaseBean != null){
        model.adLiveData.value = adBaseBean
        AdConfigHolder.adBean = adBaseBean
        PreferenceHelper.instance.put("ad_json", JsonUtils.gson.toJson(adBaseBean, AdBaseBean::class.java))
    }
    LogUtils.logInfo("ADLOG---get data " + "from admin, "+"bean = ${AdConfigHolder.adBean}")
}
