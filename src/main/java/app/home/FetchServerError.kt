/*
 * Turns a failed fetch into a code and message for block. HTTP errors pass their own status code;
 * any other exception reports 999.
 */
package app.home

import app.network.LogUtils
import app.network.ResponseHelper
import retrofit2.HttpException

fun fetchServerError(e: Exception, block: (Int, String?) -> Unit) {
    if (e is HttpException) {
        when(e.code()){
            401->{
                LogUtils.logInfo("强制更新...接口限制")

                // block is not called at all for a 401 whose message is null.
                if (e.message!=null) {
                    val response = ResponseHelper.decodeResponse(e.message())
                    block(e.code(), response)
                }
            }
            403->{
                LogUtils.logInfo("国家限制")
                block(e.code(), e.message)
            }
            else->{
                block(e.code(), "error")
            }
        }


    }else{
        block(999,"unkonwn error")
    }
}
