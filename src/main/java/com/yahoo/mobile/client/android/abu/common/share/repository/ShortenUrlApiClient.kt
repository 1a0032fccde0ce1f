/*
 * Builds a saved-query GET request that asks the news API host to shorten a URL, and runs it on
 * the IO dispatcher. The JSON reply is mapped to the shortened link, or to the original URL when
 * the reply lacks one. The HTTP client is created lazily on first use and reused after that. Null
 * means the request or parsing threw.
 */
package com.yahoo.mobile.client.android.abu.common.share.repository

import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClient
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ShortenUrlApiClient {
    private val client: JsonHttpClient by lazy {
        getDefaultClient()
    }

    private fun getDefaultClient(): JsonHttpClient {
        return JsonHttpClientFactory.createClient(NewsAppHostProvider.apiHost, false)
    }

    private const val PATH = "/api/v1/video/gql/saved_query"

    suspend fun shortenUrl(url: String): String? {
        // The request is a relative path plus query. Uri.Builder encodes each parameter, including
        // the full original URL.
        val requestUrl = Uri.Builder()
            .path(PATH)
            .appendQueryParameter("namespace", "utility")
            .appendQueryParameter("id", "shortened-url")
            .appendQueryParameter("version", "v1")
            .appendQueryParameter("site", "news")
            .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
            .appendQueryParameter("region", CommonModule.app.region.name)
            .appendQueryParameter("originalUrl", url)
            .toString()

        return try {
            // Any exception, including a JSONException from a missing status field, turns into
            // null.
            withContext(Dispatchers.IO) {
                client.suspendGet(requestUrl).toShortenUrl(url)
            }
        } catch (exception: Exception) {
            // fallback to original url if shorten url failed.
            null
        }
    }

    fun JSONObject.toShortenUrl(originalUrl: String): String {
        var result: String? = null
        // If status is not "OK", or the nested shortenedUrl is absent or empty, the original URL
        // is returned. So a failed reply still yields a non-empty string.
        if (this.getString("status") == "OK") {
            result = optJSONObject("data")?.optJSONObject("shortenedUrl")?.optStringNullable("shortenedUrl")
        }
        if (result.isNullOrEmpty()) result = originalUrl

        return result
    }
}
