package app.api

import retrofit2.http.GET
import retrofit2.http.Query

/** The back end's endpoints; every body is an encoded JSON string that decodeResponse reads. */
interface ApiService {
    @GET("brian")
    suspend fun brian(@Query("token") token: String): String

    @GET("shaw")
    suspend fun shaw(@Query("token") token: String, @Query("id") id: String): String

    @GET("ip")
    suspend fun ip(@Query("token") token: String): String

    @GET("update")
    suspend fun update(@Query("token") token: String): String

    @GET("ads")
    suspend fun ads(@Query("token") token: String): String

    companion object {
        const val apiVersion = "1.0"
    }

    object ServiceHolder {
        var service: ApiService? = null
    }
}
