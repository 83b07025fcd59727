/*
 * Loads the server group list in two stages: any cached JSON is parsed and applied at once, then
 * the remote list is fetched, applied and its raw JSON cached for the next start.
 */
package app.launch

import app.network.JsonUtils
import app.network.LogUtils
import app.network.PreferenceHelper
import app.network.ResponseHelper
import app.network.ServerRepository
import norvitix.fast.free.proxy.model.ServerGroupBean

suspend fun fetchCountrys(){
    //先从本地缓存内容，然后不阻塞进行远程
    PreferenceHelper.instance.get("servers", "")?.let {
        if (it.isNotEmpty()){
            val list = JsonUtils.fromJsonArray(it, ServerGroupBean::class.java)
            ServerRepository.removePaidServers(list)
            LogUtils.logInfo("servers----init----local")
        }
    }
    try {
        //服务器数据，在本地存一份
        val json = ResponseHelper.getBrian() as String
        val list = JsonUtils.fromJsonArray(json, ServerGroupBean::class.java)
        ServerRepository.removePaidServers(list)
        // The cache is written only after parsing and applying succeed, so a bad response leaves
        // the old cache intact.
        PreferenceHelper.instance.put("servers", json)
        LogUtils.logInfo("servers----init----admin")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
