/*
 * Fetches a server list for id through ResponseHelper, parses it as a JSON array of six-element
 * arrays, and appends a ServerBean for each to the caller's list before storing that list on the
 * view model. Any exception is logged and passed to fetchServerError on the main dispatcher, which
 * reports it through block.
 */
package app.home

import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.LogUtils
import app.network.ResponseHelper
import norvitix.fast.free.proxy.model.ServerBean

suspend fun fetchServerCoroutine(
    scope: CoroutineScope,
    id: String,
    viewModel: HomeViewModel,
    list: MutableList<ServerBean>,
    block: (Int, String?) -> Unit
) {
    try {
        val shaw = ResponseHelper.getShaw(id)

        val jsonArray = JsonParser.parseString(shaw).asJsonArray

        jsonArray.forEach { it ->
            LogUtils.logInfo("target vpn：${it}")
            if (it.isJsonArray) {
                val target = it.asJsonArray
                // Entries that are not arrays, or that do not hold exactly six elements, are
                // skipped without logging an error.
                if (target.size() == 6){
                    val v1=target[0].asString
                    val v2=target[1].asString
                    val v3=target[2].asString
                    val v4=target[3].asString
                    val v5=target[4].asString
                    val v6=target[5].asInt
                    list.add(
                        element = ServerBean(
                            v1,v2,v3,v4,v5,v6
                        )
                    )
                }
            }
        }
        // The caller's list is assigned here. If parsing fails partway, the entries added so far
        // stay in the list, but servers is not set.
        viewModel.servers = list

    } catch (e: Exception) {

        e.printStackTrace()

        LogUtils.logInfo("..fetchServer..>>error : ${e.message}")

        // block is only called from a coroutine launched in scope on the main dispatcher.
        scope.launch(Dispatchers.Main) {
            fetchServerError(e, block)

        }

    }
}
