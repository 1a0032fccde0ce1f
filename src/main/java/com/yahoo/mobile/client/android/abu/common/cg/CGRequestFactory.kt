/*
 * Builds and sends requests to a gateway whose host depends on the active environment. Each
 * request pairs an extensions object, which names a persisted query by its sha256Hash string, with
 * a variables object of feed parameters. The variables include the app language and region, read
 * from CommonModule when the request is built. Factory methods return null when CGFeatureControl
 * blocks the query's hash, so callers must handle a missing request. One lazily created
 * JsonHttpClient sends every request: requests with non-empty paginationUuids go as POST to the
 * root path, and all others go as GET with both objects in the query string. create rebuilds a
 * request from such a GET URL, and createNextRequest copies an earlier request for the next page.
 */
package com.yahoo.mobile.client.android.abu.common.cg

import android.net.Uri

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.abu.common.network.HttpResponse
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClient
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable

import org.json.JSONObject

object CGRequestFactory {

    /**
     * Each entry's string is written as sha256Hash in the extension and checked against
     * CGFeatureControl. make maps a request back to its entry by comparing this string.
     */
    enum class PersistedQueryID(val sha256Hash: String) {
        NTK("abu_Ntk_v1.4"),
        TW_EDITORIAL_LIST("abu_TwEditorialList_v1.3"),
        URL_TO_UUID("abu_UrlToUuid_v1.0"),
        BREAKING_NEWS("abu_BreakingNews_v1.3"),
        MAIN_STREAM("abu_MainStream_v1.4"),
        FILTERED_STREAM("abu_FilteredStream_v1.4")
    }

    /**
     * These headers are attached to every call made through client.
     */
    private val headers = mapOf(
            "Content-Type" to "application/json",
            "x-yahoo-cg-client-name" to "twmedia:app_news"
    )

    /**
     * The host is read once, on first use, so the client keeps whichever environment was active at
     * that moment.
     */
    private val client: JsonHttpClient by lazy {
        JsonHttpClientFactory.createClient(
            host = getHost(),
            basicHeaders = headers
        )
    }

    /**
     * Maps each of the three environments to a string resource and resolves it. The when is
     * exhaustive, so a new Environment value will not compile until it gets a host.
     * CommonModule.application must be set before this is called.
     */
    fun getHost(): String {
        return when (EnvironmentSwitchUtils.getEnvHostKey()) {
            EnvironmentSwitchUtils.Environment.CANARY -> R.string.nexus_gateway_host_canary
            EnvironmentSwitchUtils.Environment.STAGING -> R.string.nexus_gateway_host_staging
            EnvironmentSwitchUtils.Environment.PRODUCTION -> R.string.nexus_gateway_host_production
        }.let { CommonModule.application.getString(it) }
    }

    /**
     * Reads extensions.persistedQuery.sha256Hash. If the persistedQuery object is absent, the safe
     * call returns null without doing the inner lookup.
     */
    fun JSONObject.getPersistedQuerySha256Hash(): String? {
        return optJSONObject("persistedQuery")?.optStringNullable("sha256Hash")
    }

    fun PersistedQueryID.isDisabled(): Boolean {
        return CGFeatureControl.isPQBlocked(sha256Hash)
    }

    /**
     * Produces {"persistedQuery":{"version":1,"sha256Hash":<hash>}}; the version is always 1.
     */
    fun createExtension(sha256Hash: String): JSONObject {
            return JSONObject().apply {
                put("persistedQuery", JSONObject().apply {
                    put("version", 1)
                    put("sha256Hash", sha256Hash)
                })
            }
    }

    fun createTwEditorialListRequest(
        listId: String,
        count: Int,
        snippetCount: Int,
        pageOffset: Int,
        paginationUuids: String = ""
    ): CGRequest? {
        // Returns no request at all when this query is blocked.
        val pQId = PersistedQueryID.TW_EDITORIAL_LIST.takeIf { !it.isDisabled() } ?: return null
        // The transforms are serialized in list order, with the story-list size first and the
        // thumbnail size second.
        val variables = createTwEditorialListRequestVariables(
            listId, count, snippetCount, pageOffset, paginationUuids,
            listOf(ThumbnailResolution.STORY_LIST.toImageTransform(), ThumbnailResolution.STORY_THUMBNAIL.toImageTransform())
        )
        return CGRequest(createExtension(pQId.sha256Hash), variables)
    }

    fun createTwEditorialListRequestVariables(
        listId: String,
        count: Int,
        snippetCount: Int,
        pageOffset: Int,
        paginationUuids: String = "",
        imageTransforms: List<ImageTransform>,
    ): JSONObject {
        // Values are spliced into JSON text and then parsed. Double quotes in paginationUuids are
        // escaped first, so a"b is written as a\"b and parses back to a"b. count and pageOffset
        // are inserted as bare numbers. The transform array is added after parsing because it is
        // built as a JSONArray.
        return JSONObject(
            """
                   {
                     "device": "smartphone",
                     "site": "fp",
                     "lang": "${CommonModule.app.language}",
                     "region": "${CommonModule.app.region.name}",
                     "count": $count,
                     "snippetCount": $snippetCount,
                     "jarvisFeedInputParams": {
                       "feed.list1.stream.asset_list.listId": "$listId",
                       "feed.list1.stream.asset_list.listAlias": "",
                       "feed.list1.stream.asset_list.pageOffset": $pageOffset
                     },
                     "paginationUuids": "${paginationUuids.replace("\"", "\\\"")}"
                   }
        """.trimIndent()
        ).put(
            "thumbnailImageTransform", imageTransforms.toJsonArray()
        )
    }

    /**
     * Asks for a 96-hour filter with storyline turned off. There is no paginationUuids key, so a
     * first request built from these variables is sent as GET.
     */
    fun createFilteredStreamRequestVariables(
            clientId: String,
            configId: String,
            count: Int,
            snippetCount: Int,
            imageTransforms: List<ImageTransform>
    ): JSONObject {
        return JSONObject(
            """
            {
                "clientId": "$clientId",
                "configId": "$configId",
                "count": $count,
                "snippetCount": $snippetCount,
                "device": "smartphone",
                "lang": "${CommonModule.app.language}",
                "region": "${CommonModule.app.region.name}",
                "site": "frontpage",
                "jarvisFeedInputParams": {
                    "feed.main.dedup_uuids": "",
                    "feed.main.filter.hour": "96",
                    "feed.main.filter.yct": "",
                    "feed.main.storyline": false,
                    "feed.main.storyline_count": 10,
                    "filter.wikiid": "",
                    "isCommerce": false
                }
            }
        """.trimIndent()
    ).put(
            "thumbnailImageTransform", imageTransforms.toJsonArray()
    )
    }

    /**
     * subSite is written to both feed.ntk.subsite and subsite. Unlike the other builders, this one
     * adds no image transform.
     */
    fun createBreakingNewsRequestVariables(count: Int, site: String, subSite: String): JSONObject {
        return JSONObject(
            """
            {
              "count": $count,
              "device": "smartphone",
              "site": "$site",
              "lang": "${CommonModule.app.language}",
              "region": "${CommonModule.app.region.name}",
              "jarvisFeedInputParams": {
                "feed.ntk.filter.contentType": "story",
                "feed.ntk.module": "featurebar",
                "feed.ntk.subsite": "$subSite",
                "module": "featurebar",
                "subsite": "$subSite"
              }
            }
        """.trimIndent()
        )
    }

    /**
     * Matches the filtered-stream variables except for two things: storyline_count is 0 and there
     * is no hour filter.
     */
    fun createMainStreamRequestVariables(
            clientId: String,
            configId: String,
            count: Int,
            snippetCount: Int,
            imageTransforms: List<ImageTransform>
    ): JSONObject {
        return JSONObject(
            """
            {
                "clientId": "$clientId",
                "configId": "$configId",
                "count": $count,
                "snippetCount": $snippetCount,
                "device": "smartphone",
                "lang": "${CommonModule.app.language}",
                "region": "${CommonModule.app.region.name}",
                "site": "frontpage",
                "jarvisFeedInputParams": {
                    "isCommerce": false,
                    "feed.main.dedup_uuids": "",
                    "feed.main.storyline": false,
                    "feed.main.storyline_count": 0,
                    "feed.main.filter.wikiid": "",
                    "feed.main.filter.yct": ""
                }
            }
        """.trimIndent()
    ).put(
            "thumbnailImageTransform", imageTransforms.toJsonArray()
    )
    }

    fun createNtkRequest(
        ntkSnippetCount: Int,
        ntkTotalCount: Int,
        ntkImageTransform: List<ImageTransform>
    ): CGRequest? {
        // Returns null when this query is blocked, so the template is never built.
        val pQId = PersistedQueryID.NTK.takeIf { !it.isDisabled() } ?: return null
        val variablesTemplate = JSONObject(
            """
                    {
                      "ntkJarvisFeedInputParams": {
                        "stream.ntk_stream.module": "needtoknow",
                        "stream.ntk_stream_fresh.module": "needtoknow",
                        "module": "needtoknow",
                        "feed.ntk.streams": "ntk_stream_pinning",
                        "stream.ntk_stream.subsite": "home-pin",
                        "stream.ntk_stream_fresh.subsite": "home-pin",
                        "subsite": "home-pin"
                      },
                      "region": "${CommonModule.app.region.name}",
                      "lang": "${CommonModule.app.language}",
                      "device": "smartphone",
                      "site": "frontpage",
                      "configId": "pinning",
                      "ntkSnippetCount": $ntkSnippetCount,
                      "ntkCount": $ntkTotalCount
                    }
        """.trimIndent()
        )
        // put changes variablesTemplate in place and returns that same object.
        val variables = variablesTemplate.put(
            "ntkImageTransform", ntkImageTransform.toJsonArray()
        )

        return CGRequest(createExtension(pQId.sha256Hash), variables)
    }

    fun createUrlToUuidRequest(url: String): CGRequest? {
        val pQId = PersistedQueryID.URL_TO_UUID.takeIf { !it.isDisabled() } ?: return null
        // JSONObject.quote wraps and escapes the URL. A URL that contains quotes or backslashes
        // therefore still yields valid JSON.
        val variables = JSONObject(
            """
                    {
                      "lookup": {
                        "url": ${JSONObject.quote(url)}
                      },
                      "cc": {
                        "site": "news",
                        "lang": "${CommonModule.app.language}",
                        "region": "${CommonModule.app.region.name}",
                        "device": "smartphone"
                      }
                    }
        """.trimIndent()
        )
        return CGRequest(createExtension(pQId.sha256Hash), variables)
    }

    /**
     * Returns null if the earlier request's extensions carry no hash, or if that hash is now
     * blocked.
     */
    fun createNextRequest(prevRequest: CGRequest, paginationUuids: String): CGRequest? {
        val persistedQuerySha256Hash = prevRequest.extensions.getPersistedQuerySha256Hash() ?: return null
        if (CGFeatureControl.isPQBlocked(persistedQuerySha256Hash)) return null
        return CGRequest(
            extensions = prevRequest.extensions,
            variables = JSONObject(prevRequest.variables.toString()).apply {
                // A non-empty value makes the new request go as POST; an empty string leaves it as
                // GET.
                put("paginationUuids", paginationUuids)
            }
        )
    }

    suspend fun CGRequest.make(): HttpResponse? {
        // Finds the entry whose string equals the request's hash. Hashes that match no entry, such
        // as those read from a URL by create, give null. Every branch, null included, currently
        // goes through makeBasedOnPaginationUuids.
        return when (PersistedQueryID.entries.find { it.sha256Hash == extensions.getPersistedQuerySha256Hash() }) {
            null -> makeBasedOnPaginationUuids()
            PersistedQueryID.TW_EDITORIAL_LIST,
            PersistedQueryID.BREAKING_NEWS,
            PersistedQueryID.NTK,
            PersistedQueryID.FILTERED_STREAM,
            PersistedQueryID.URL_TO_UUID,
            PersistedQueryID.MAIN_STREAM -> makeBasedOnPaginationUuids()
        }
    }

    suspend fun CGRequest.get(): JSONObject? {
        // get returns parsed JSON, while rawGet returns the HttpResponse. Both use the URL built
        // by getPath.
        return client.suspendGet(getPath)
    }

    suspend fun CGRequest.rawGet(): HttpResponse? {
        return client.suspendRawGet(getPath)
    }

    /**
     * Posts the combined body to the root path and returns parsed JSON; rawPost returns the
     * HttpResponse instead.
     */
    suspend fun CGRequest.post(): JSONObject? {
        return client.suspendPost("/", postBody)
    }

    suspend fun CGRequest.rawPost(): HttpResponse? {
        return client.suspendRawPost("/", postBody)
    }

    // Paginated requests are sent as POST, first pages as GET
    suspend fun CGRequest.makeBasedOnPaginationUuids(): HttpResponse? {
        // A missing key falls back to "", so requests with no paginationUuids are sent as GET.
        val isPost = variables.optString("paginationUuids", "").isNotEmpty()
        return if (isPost) rawPost() else rawGet()
    }

    fun create(url: String): CGRequest? {
        // A URL that fails to parse gives null instead of throwing.
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return null
        // The URL's scheme and host must exactly match the current environment's host.
        // For example, a staging URL is rejected while production is active.
        val host = Uri.parse(getHost())
        if (!(uri.scheme == host.scheme && uri.authority == host.authority)) return null
        // A missing parameter makes requireNotNull throw, and malformed JSON makes JSONObject
        // throw. runCatching catches both, and the method returns null.
        val (validatedExtensions, validatedVariables) = runCatching {
            JSONObject(requireNotNull(uri.getQueryParameter("extensions"))) to
                JSONObject(requireNotNull(uri.getQueryParameter("variables")))
        }.getOrNull() ?: return null
        // The hash is required so the blocklist check below has something to test.
        val sha256Hash = validatedExtensions.getPersistedQuerySha256Hash() ?: return null
        if (CGFeatureControl.isPQBlocked(sha256Hash)) return null
        return CGRequest(validatedExtensions, validatedVariables)
    }

    /**
     * Builds "/" plus encoded extensions and variables query parameters. create expects exactly
     * this shape when it parses a URL back into a request.
     */
    private val CGRequest.getPath: String
        get() = Uri.Builder().path("/")
            .appendQueryParameter("extensions", extensions.toString())
            .appendQueryParameter("variables", variables.toString())
            .build().toString()

    /**
     * Both objects are nested under their own keys in a single JSON body.
     */
    private val CGRequest.postBody: JSONObject
        get() = JSONObject().apply {
            put("extensions", extensions)
            put("variables", variables)
        }
}
