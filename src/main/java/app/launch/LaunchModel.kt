/*
 * Holds the launch screen's observable results and two IO helpers: getIp runs the lookup on the IO
 * dispatcher and records the code in ResponseHelper.appCode, while runOnIo turns any exception
 * from its block into null.
 */
package app.launch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.JsonUtils
import app.network.LogUtils
import app.network.ResponseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import norvitix.fast.free.proxy.model.AdBaseBean

class LaunchModel : ViewModel() {

    val ipLiveData = MutableLiveData<String>()
    val adLiveData = MutableLiveData<AdBaseBean>()

    suspend fun getIp(): String {
        LogUtils.logInfo("start get Ip info....")
        return withContext(Dispatchers.IO) {
            val code = ResponseHelper.getIp()
            val list = JsonUtils.fromJsonArray(code, String::class.java)
            // The fourth entry is used only when the list has exactly four; three or five entries
            // give "ZZ".
            if (!list.isNullOrEmpty() && list.size == 4) list[3] else "ZZ"
        }.also {
            // appCode is set even when the fallback "ZZ" is returned.
            ResponseHelper.appCode = it
        }
    }

    suspend fun <T> runOnIo(block: suspend CoroutineScope.() -> T): T? {
        return try {
            withContext(Dispatchers.IO) {
                block()
            }
        } catch (e: Exception) {
            null
        }
    }
}
