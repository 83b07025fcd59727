/*
 * Fetches text from a set of backend endpoints and decodes it. Each get function reuses the
 * Retrofit service cached in ApiService.ServiceHolder, or builds and caches one. It then builds a
 * token from appCode and ApiService.apiVersion through buildToken, calls one endpoint and passes
 * the raw string to decodeResponse. decodeResponse unscrambles that string and Base64-decodes it.
 * appCode is shared mutable state read on every call, so it must be set before any request that
 * needs a different code.
 */
package app.network

import android.util.Base64
import okhttp3.OkHttpClient
import app.api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ResponseHelper {

    /**
     * Read by every get function at call time; buildToken adds a prefix only when this is exactly
     * two characters, and "ZZ" gives "3535".
     */
    var appCode : String = "ZZ"

    suspend fun getBrian(): String? {
        val version = ApiService.apiVersion
        // Only a call that finds the holder empty builds a client; later calls from any get
        // function reuse the stored instance, so the backend.url property must be set before that
        // first call to take effect.
        val service = ApiService.ServiceHolder.service ?: run {
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://api.backend.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofit.create(ApiService::class.java).also { ApiService.ServiceHolder.service = it }
        }
        // buildToken turns apiVersion, "1.0", into "zfj" before adding the code prefix.
        val token = buildToken(appCode, version)
        val x = service.brian(token)
        // A null or empty body yields null, "[]" comes back unchanged, and a malformed body can
        // make decodeResponse throw, which is not caught here.
        return decodeResponse(x)
    }

    suspend fun getShaw(s: String): String? {
        val version = ApiService.apiVersion
        val service = ApiService.ServiceHolder.service ?: run {
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://api.backend.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofit.create(ApiService::class.java).also { ApiService.ServiceHolder.service = it }
        }
        val token = buildToken(appCode, version)
        val x = service.shaw(token, s)

        return decodeResponse(x.toString())
    }

    suspend fun getIp(): String? {
        val version = ApiService.apiVersion
        val service = ApiService.ServiceHolder.service ?: run {
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://api.backend.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofit.create(ApiService::class.java).also { ApiService.ServiceHolder.service = it }
        }
        val token = buildToken(appCode, version)
        val x = service.ip(token)
        return decodeResponse(x)
    }
    suspend fun getUpdate(): String? {
        val version = ApiService.apiVersion
        val service = ApiService.ServiceHolder.service ?: run {
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://api.backend.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofit.create(ApiService::class.java).also { ApiService.ServiceHolder.service = it }
        }
        val token = buildToken(appCode, version)
        val x = service.update(token)
        return decodeResponse(x)
    }
    suspend fun getAds(): String? {
        val version = ApiService.apiVersion
        val service = ApiService.ServiceHolder.service ?: run {
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://api.backend.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofit.create(ApiService::class.java).also { ApiService.ServiceHolder.service = it }
        }
        val token = buildToken(appCode, version)
        val x = service.ads(token)
        return decodeResponse(x)
    }

    // Decodes a server response: the first third is case/digit-swapped, the rest
    // keeps only its odd-indexed chars; both are joined, padded and Base64-decoded.
    fun decodeResponse(input: String?): String? {

        if (input == null)
        {
            LogUtils.logInfo("http:back--->${input}")
            return null
        }

        if (input.isEmpty())
        {
            LogUtils.logInfo("http:back--->${input}")
            return null
        }

        // An empty list arrives as the literal "[]" and is returned without decoding, so callers
        // must handle that value alongside decoded text.
        if (input == "[]") {
            LogUtils.logInfo("http:back--->${input}")
            return input
        }

        // Integer division puts the first n/3 characters, rounded down, in the first part: a
        // 9-character input splits 3 and 6, and an input shorter than 3 characters leaves the
        // first part empty.
        val midpoint = input.length / 3

        val firstPart = input.substring(0, midpoint)
        val secondPart = input.subSequence(midpoint, input.length)

        val processedFirstPart = buildString {
            firstPart.forEach { char ->
                val transformedChar = when {
                    // Digits rotate by five, so '2' becomes '7' and '8' becomes '3'; applying the
                    // swap twice restores the original character.
                    char.isDigit() -> if (char <= '4') char + 5 else char - 5
                    char.isUpperCase() -> char.lowercaseChar()
                    char.isLowerCase() -> char.uppercaseChar()
                    else -> char
                }
                append(transformedChar)
            }
        }

        val processedSecondPart = buildString {
            // The index counts from the start of the second part, not the whole input, so of six
            // characters only those at 1, 3 and 5 survive.
            secondPart.forEachIndexed { index, char ->
                if (index % 2 != 0) {
                    append(char)
                }
            }
        }

        // The kept second part goes first and the swapped first part follows; for the 9-character
        // example that is 3 + 3 = 6 characters.
        var combinedString = processedSecondPart + processedFirstPart

        // Pads to a multiple of four: 6 characters gain two '=', and a length already divisible by
        // four gains none.
        if (combinedString.length % 4 != 0) {
            val paddingNeeded = 4 - (combinedString.length % 4)
            repeat(paddingNeeded) {
                combinedString += "="
            }
        }

        // Android's Base64.decode throws IllegalArgumentException on bad input; nothing here
        // catches it, so it reaches the get function's caller.
        val decodedBytes = Base64.decode(combinedString, Base64.DEFAULT)
        val decodedString = String(decodedBytes, Charsets.UTF_8)
        LogUtils.logInfo("http:back--->${decodedString}")
        return decodedString
    }

    // Builds the request token from the version digits (mapped to letters) and the app code.
    fun buildToken(code: String, version: String): String {

        var pre = ""

        // Each letter is uppercased, its char code is reduced by 55, and the two numbers are
        // joined in reverse order. 'Z' is 90, giving 35, so "ZZ" yields "3535"; any other length
        // leaves the prefix empty.
        if (code.length == 2) {

            val i: Int = code[0].uppercaseChar().code - 55
            val o: Int = code[1].uppercaseChar().code - 55
            pre = "$o$i"

            val output = "cc = " + pre
            println(output)
        }

        val versions = version.split(".")
        val tempList = mutableListOf<String>()

        for (v in versions) {
            var tempString = ""
            for (d in v) {
                // Each digit maps to one letter, while '0' and any non-digit map to 'j', so "12"
                // becomes "zx".
                tempString += when (d) {
                    '1' -> 'z'
                    '2' -> 'x'
                    '3' -> 'c'
                    '4' -> 'v'
                    '5' -> 'b'
                    '6' -> 'n'
                    '7' -> 'm'
                    '8' -> 'l'
                    '9' -> 'k'
                    else -> {
                        'j'
                    }
                }
            }
            tempList.add(tempString)
        }

        // Parts are joined with 'f' and, when there is a third part, 'h', so "1.2.3" gives
        // "zfxhc". One part, or four or more, gives an empty string and leaves only the prefix.
        val q = when {
            tempList.size == 3 -> {
                val a = tempList[0]
                val b = tempList[1]
                val c = tempList[2]
                "${a}f${b}h${c}"
            }

            tempList.size == 2 -> {
                val a = tempList[0]
                val b = tempList[1]
                "${a}f${b}"
            }
            else -> {
                ""
            }
        }

        // Version "1.0" with code "ZZ" gives "zfj" + "3535" = "zfj3535".
        return q + pre
    }
}
