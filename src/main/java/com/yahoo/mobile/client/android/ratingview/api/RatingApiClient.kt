/*
 * Sends ratings to an HTTP ratings backend and reads them back, always under application id 106.
 * Every request first fetches a crumb and gets a query builder from createWithCrumb, then sets a
 * ratings path and adds its own parameters. Queries parse the "ratings" array into rating states.
 * Posts send a JSON body, and posts and deletes both return the response's "id" field, which is
 * empty when that field is absent. Work runs on the shared dispatcher (IO by default); only
 * postRating lets a caller pass another.
 */
package com.yahoo.mobile.client.android.ratingview.api

import android.net.Uri
import android.text.TextUtils
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.network.HttpResponse
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.ratingview.model.RatingState
import com.yahoo.mobile.client.android.ratingview.model.RatingType
import com.yahoo.mobile.client.android.ratingview.model.TargetType
import com.yahoo.mobile.client.android.ratingview.model.toRatingStates
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object RatingApiClient {
    private const val QUERY_RATINGS_WITH_KEYS_PATH = "/api/yql/v1/api/midas/ratingsWithKeys"
    private const val CRUMB_PATH = "/api/yql/v1/curation/getcrumb"
    private const val QUERY_RATINGS_PATH = "/api/yql/v1/api/midas/ratings"
    private const val APP_ID_LIKE = 106
    private const val TAG = "RatingApiClient"

    private var dispatcher: CoroutineDispatcher = Dispatchers.IO
    internal val HOST = NewsAppHostProvider.apiHost

    /**
     * Uses a dev client only in debug builds, and throws IllegalArgumentException when the crumb
     * response has no body.
     */
    private suspend fun getCrumb(host: String, path: String): String {
        val client = JsonHttpClientFactory.createClient(host, isDev = CommonModule.app.buildType == AppBuildType.DEBUG)
        val crumbPath = Uri.Builder().path(path).toString()
        val response: HttpResponse = client.suspendRawGet(crumbPath)
        return requireNotNull(response.getBody())
    }

    /**
     * The builder holds only query parameters, so callers must set the path afterwards. A null or
     * empty site leaves out the site parameter. JvmOverloads lets Java callers omit site.
     */
    @JvmStatic
    @JvmOverloads
    suspend fun createWithCrumb(crumbHost: String, crumbPath: String, site: String? = "news"): Uri.Builder {
        val crumb = getCrumb(crumbHost, crumbPath)
        return Uri.Builder().apply {
            appendQueryParameter("version", CommonModule.app.version.toString())
            appendQueryParameter("region", CommonModule.app.region.name)
            appendQueryParameter("lang", CommonModule.app.language)
            appendQueryParameter("device", "android")
            appendQueryParameter("crumb", crumb)
            if (site != null && site.isNotEmpty()) {
                appendQueryParameter("site", site)
            }
        }
    }

    suspend fun queryRatingState(targetMap: Map<String, Int>): List<RatingState> {
        return withContext(dispatcher) {
            val client = JsonHttpClientFactory.createClient(HOST, tag = TAG)
            // Each call fetches a fresh crumb, so every query makes two network requests.
            val builder = createWithCrumb(HOST, CRUMB_PATH)
                .path(QUERY_RATINGS_WITH_KEYS_PATH).apply {
                    appendQueryParameter("applicationId", APP_ID_LIKE.toString())
                    // Each entry becomes one repeated targetKeys parameter, with the value before
                    // the key. For example, {"abc": 3} gives targetKeys=3:abc, and an empty map
                    // sends none.
                    if (targetMap.isNotEmpty()) {
                        targetMap.forEach { (key, value) ->
                            appendQueryParameter("targetKeys", "$value:$key")
                        }
                    }
                }

            val url = builder.toString()

            // Throws ClassCastException if the response is not a JSON object, and JSONException on
            // the next line if "ratings" is missing.
            val jsonObject: JSONObject = client.suspendGet(url) as JSONObject

            jsonObject.getJSONArray("ratings").toRatingStates()
        }
    }

    suspend fun postRating(
            targetId: String,
            targetType: TargetType,
            ratingType: RatingType,
            targetOwnerId: String?,
            customFiled1: String? = "",
            dispatcher: CoroutineDispatcher? = this.dispatcher): String {

        // A null dispatcher falls back to the object's dispatcher.
        return withContext(dispatcher ?: this.dispatcher) {
            val client = JsonHttpClientFactory.createClient(HOST, tag = TAG)

            val builder = createWithCrumb(HOST, CRUMB_PATH)
                    .path(QUERY_RATINGS_PATH).apply {
                        appendQueryParameter("applicationId", APP_ID_LIKE.toString())
                    }

            // Add JSON body
            val ratingValues = JSONObject().apply {
                // The rating type's id is sent as rating1 inside ratingValues.
                put("rating1", ratingType.id)
            }
            val jsonBody = JSONObject().apply {
                put("applicationId", APP_ID_LIKE.toString())
                put("targetId", targetId)
                put("targetType", targetType.id)
                // With org.json, putting null removes the key. So a null customFiled1 leaves
                // customField1 out of the body, while the default "" sends it empty.
                put("customField1", customFiled1)
                put("ratingValues", ratingValues)
                // The owner id is sent only when it is non-null and non-empty.
                if (!TextUtils.isEmpty(targetOwnerId)) {
                    put("targetOwnerId", targetOwnerId)
                }
            }

            val url = builder.toString()

            (client.suspendPost(url, jsonBody) as JSONObject).optString("id")
        }
    }

    /**
     * Deletes have no body; the rating is named by the objectId query parameter on the same path
     * used for posting.
     */
    suspend fun deleteRating(ratingId: String): String = withContext(dispatcher) {
        val client = JsonHttpClientFactory.createClient(HOST, tag = TAG)
        val url = createWithCrumb(HOST, CRUMB_PATH)
                .path(QUERY_RATINGS_PATH)
                .appendQueryParameter("applicationId", APP_ID_LIKE.toString())
                .appendQueryParameter("objectId", ratingId)
                .toString()

        (client.suspendDelete(url) as JSONObject).optString("id")
    }
}
