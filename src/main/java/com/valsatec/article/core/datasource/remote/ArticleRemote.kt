/*
 * Fetches article content and recirculation story lists from a GraphQL content endpoint through
 * Retrofit and returns them as ArticleResponse or RecirculationContentResponse objects. Each
 * public fetch builds a query map from the locale, an NCPRequestConfig, device type and image
 * resolutions, adds headers from getHeaders, and runs the request on the injected dispatcher
 * through apiCall. apiCall turns every outcome into Success or Error, so callers only branch on
 * those two. Successful results are filtered and stamped with the response's request id. Failures
 * are logged through ArticleNWTrackingUtils and reported to the event listener. The caasFeatures
 * set is kept in the features field and written back into
 * articleRequestConfig.additionalRequestParams, so it is shared state across requests.
 */
package com.valsatec.article.core.datasource.remote

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.valsatec.article.core.datamodel.ArticleResponse
import com.valsatec.article.core.datamodel.NCPRecirculationContentResponse
import com.valsatec.article.core.datamodel.NCPResponse
import com.valsatec.article.core.datamodel.RecirculationContentResponse
import com.valsatec.article.core.tracking.ArticleNWTrackingUtils
import com.valsatec.article.core.utils.CookieUtils
import com.valsatec.article.core.utils.LocaleManager
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.article.ui.interfaces.events.listeners.IArticleEventListener
import com.valsatec.article.ui.interfaces.events.model.ArticleErrorEvent
import com.valsatec.article.ui.interfaces.events.model.ArticleErrorEventThrowable
import com.valsatec.article.ui.utils.RequestIdGenerator
import com.valsatec.article.yconfig.ArticleYConfigManager
import com.yahoo.android.yconfig.internal.utils.DeviceUtils
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import java.io.StringReader

/**
 * articleRequestConfig is replaced only through updateArticleRequestConfig. articleEventListener
 * may be filled lazily on the first article request.
 */
internal class ArticleRemote(val context: Context,
                    private var articleRequestConfig: NCPRequestConfig,
                    okHttpClient: OkHttpClient?,
                    val dispatcher: CoroutineDispatcher,
                    val localeManager: LocaleManager,
                    val cookieProvider: ICookieProvider?,
                    private val resolutionsMap: Map<String, String>,
                    val userAgentString: String,
                    var articleEventListener: IArticleEventListener? = null) {


    /**
     * Built once from the constructor config's baseUrl, so updateArticleRequestConfig does not
     * change the host that requests go to.
     */
    private val apiFactory = ApiFactory(articleRequestConfig.baseUrl, okHttpClient)
    /**
     * Holds the current caasFeatures flags. applyCaasFeatures replaces this set, and
     * getArticleResponse adds or removes enableNativeModule in it between requests.
     */
    var features: HashSet<String> = hashSetOf()

    companion object {
        // Top-level JSON key that processStoriesResponse reads the named stream from.
        internal const val NCP_DATA_BLOCK = "data"
        // Compared against error codes to set the timeout flag in failure logs, and also used as
        // the error code for recirculation responses that are empty or invalid.
        const val ERROR_TIMEOUT = 500

        // An error with this status also triggers license-error logging and onLicenseError in
        // getArticleResponse.
        const val ERROR_ACCESS_FORBIDDEN = 403

        const val HEADER_NAME_COOKIE = "Cookie"
        const val HEADER_NAME_USER_AGENT = "User-Agent"
        const val NCP_STATUS_OK = "OK"
    }

    /**
     * Runs after apiFactory and features are initialized but before retryCounts and gson, so
     * applyCaasFeatures must not use those two fields.
     */
    init {
        applyCaasFeatures()
    }

    /**
     * Counts failed requests per content id (uuid, uuid list or url) for the life of this
     * instance. Only the error path in getArticleResponse writes to it.
     */
    private val retryCounts = hashMapOf<String, Int>()
    private val gson = Gson()

    /**
     * Throws only on cancellation. A non-2xx response gives Error, with the error body parsed into
     * clazz when possible and otherwise null output. Any other throwable, including one from
     * await() or a null success body, gives Error with code 600.
     */
    private suspend fun <T> apiCall(call: suspend () -> Response<T>, clazz: Class<T>?): ApiResponse<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                ApiResponse.Success(response.body()!!, response.headers())
            } else {
                var errorOutput: T? = null
                try {
                    errorOutput = gson.fromJson(response.errorBody()?.charStream(), clazz)
                }
                catch (_: Exception) { }
                ApiResponse.Error(errorOutput,response.code(), response.message())
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            Log.e("ArticleRemote", "apiCall exception" + throwable.message)
            // log non http code error
            YCrashManager.logHandledException(throwable)
            ApiResponse.Error(null,600, "Network Connection Error")
        }
    }

    suspend fun getArticleByUrl(url: String): ArticleResponse {
        return getArticleResponse(
            hashMapOf("url" to url),
            articleRequestConfig,
            true
        )
    }

    suspend fun getArticleSlides(
        uuid: String,
        start: Int,
        count: Int,
        slidesNCPRequestConfig: NCPRequestConfig
    ): ArticleResponse {
        // Slides requests send the same uuid under both keys, like the other article fetches.
        val options = hashMapOf<String, String>()
        options["uuids"] = uuid
        options["uuid"] = uuid

        options["slidesSnippetCount"] = count.toString()
        // Pagination is passed as a JSON fragment; for example, start = 10 gives {"start":10}.
        options["slidesPagination"] = "{\"start\":$start}"
        return getArticleResponse(
            options,
            slidesNCPRequestConfig,
            true
        )
    }

    suspend fun getArticlesByUUID(uuids: List<String>): ArticleResponse {
        return getArticleResponse(
            hashMapOf("uuids" to uuids.joinToString(","),
                "uuid" to uuids.joinToString(",")),
            articleRequestConfig,
            true
        )
    }

    /**
     * Shared path for every article fetch. It merges locale, config, slotting, device, resolution
     * and consent values into params, in an order where later writes win. It then sends the
     * request and converts the result into an ArticleResponse. Tracking and listener calls happen
     * on the dispatcher. When the status is not OK, an empty ArticleResponse is returned.
     */
    private suspend fun getArticleResponse(
        params: HashMap<String, String>,
        config: NCPRequestConfig,
        isArticleRequest: Boolean
    ): ArticleResponse {
        var articleResponse: ArticleResponse = ArticleResponse()

        val loadStartType = System.currentTimeMillis()

        // Once a listener is found here it is stored in the field, so later calls keep using it
        // even if the controller's reference changes.
        articleEventListener = articleEventListener ?: ArticleUIController.articleEventListenerRef.get()

        //set ConfigIdOverride
        ArticleYConfigManager.overrideConfig = config.overrideConfig


        // An empty region or lang in the config falls back to values derived from the API locale.
        val defaultLocale = localeManager.getLocaleForApi()
        params["region"] = if (config.region.isEmpty()) {
            localeManager.getRegion(defaultLocale)
        } else {
            config.region
        }

        params["lang"] = if (config.lang.isEmpty()) {
            defaultLocale
        } else {
            config.lang
        }
        params["namespace"] = config.nameSpace
        params["id"] = config.queryId
        params["version"] = config.queryVersion
        config.site?.let { params["site"] = it }
        config.caasAppName?.let { params["caasAppName"] = it }

        var featuresChanged = false

        // Rubix
        if (ArticleYConfigManager.isRubixEnabled(articleRequestConfig.articleSlottingConfig.enableSlotting)) {
            if (!features.contains("enableNativeModule")) {
                features.add("enableNativeModule")
                featuresChanged = true
            }
            val slotParagraphs = ArticleYConfigManager.getRubixSlotParagraphs(articleRequestConfig.articleSlottingConfig.slotParagraphs)
            // Only positive paragraph counts are sent. A maxSlots of 0 is still sent, because only
            // values below 0 remove the key.
            if (slotParagraphs > 0) {
                params["caasSlotParagraphs"] = "$slotParagraphs"
            } else {
                params.remove("caasSlotParagraphs")
            }
            val maxSlots = ArticleYConfigManager.getRubixMaxSlots(articleRequestConfig.articleSlottingConfig.maxSlots)
            if (maxSlots > -1) {
                params["caasMaxSlots"] = "$maxSlots"
            } else {
                params.remove("caasMaxSlots")
            }
            // When caasAppName is missing or does not contain "finance" in any letter case, the
            // query id, version, namespace and caasAppId are overwritten with fixed values.
            // Entries from additionalRequestParams, merged further down, can still override them.
            if (params["caasAppName"]?.contains("finance", ignoreCase = true) != true) {
                params["id"] = "deeplink-universal" // universal caas for non-finance site
                params["version"] = "v3"
                params["caasAppId"] = "YOUR_CAAS_APP_ID"
                params["namespace"] = "media"
            }
        } else {
            if (features.contains("enableNativeModule")) {
                features.remove("enableNativeModule")
                featuresChanged = true
            }
        }
        // Need to update config after fetching ArticleYConfigManager.isRubixEnabled and/or rubixSlotParagraphs
        if (featuresChanged) {
            // Writes into articleRequestConfig's map, so the new caasFeatures reaches this request
            // through the putAll below only when config is articleRequestConfig. It also affects
            // every later request made with that config.
            articleRequestConfig.additionalRequestParams["caasFeatures"] = features.joinToString(",")
        }

        // add more queries
        params["device"] = if (DeviceUtils.isPhone(context)) {
            "smartphone"
        } else {
            "tablet"
        }

        // The config chooses the parameter name under which the app id is sent.
        config.caasAppId?.let { params[config.caasAppIdParamName] = it }

        // Article requests receive every resolution entry. Any other request needs
        // slideshowImageTags and fails with IllegalStateException when that entry is absent.
        resolutionsMap.apply {
            if (isArticleRequest) {
                params.putAll(this)
            } else {
                params["slideshowImageTags"] = this["slideshowImageTags"]
                    ?: throw IllegalStateException("Slideshow image tags not provided")
            }
        }

        // Applied after everything above, so any key in additionalRequestParams replaces the value
        // computed for it earlier, including region, lang and the Rubix overrides.
        params.putAll(config.additionalRequestParams)

        var contentIds = params["uuids"]
        var contentId = params["uuid"]
        val url = params["url"]

        // Preview stage is only sent for debug builds
        if ("Release".equals("debug", true)) {
            if (config.previewStage.isNotEmpty()) {
                params["previewStage"] = config.previewStage
            }
        }

        // The id used for tracking and retry counting is uuid, then uuids, then url. A
        // getArticleByUrl call therefore keys retries by the url itself.
        if (contentId.isNullOrEmpty()) {
            contentId = if (contentIds.isNullOrEmpty()) url else contentIds
        }

        val retryCount = contentId?.let { retryCounts[it] } ?: 0

        val headers = getHeaders(config)
        // getHeaders always puts a fresh y-rid first, so this is normally the id generated for
        // this request, or one supplied in customHeaders.
        val initialStreamRequestId = headers["y-rid"] ?: RequestIdGenerator.makeRequestId()

        // When enabled, tpcs reports third-party embed consent, from the signed-in account's
        // record when a GUID is available and otherwise from the current record.
        if(ArticleYConfigManager.isPCECacheFixEnabled()) {
            val guid = cookieProvider?.getCurrentAccountGUID()
            val consentRecord = if(guid.isNullOrEmpty()) {
                PrivacyTrapsManager.with(context).currentConsentRecord
            } else {
                PrivacyTrapsManager.with(context).getConsentRecordByGuid(guid)
            }
            params["tpcs"] = if (consentRecord.hasThirdPartyContentEmbedConsent()) "1" else "0"
        }
        val builder = StringBuilder()
        // This URL is built only for tracking and listener events; the real request goes through
        // Retrofit with params. Values are not encoded, map order is not fixed, and a trailing &
        // remains, so {a=1} gives the base URL plus "api/v1/gql/content_view?a=1&".
        builder.append(config.baseUrl).append("api/v1/gql/content_view?")
        for ((paramName, paramValue) in params) {
            builder.append(paramName).append("=").append(paramValue).append("&")
        }
        val requestUrl = builder.toString()

        // Only the network call and result handling move to the dispatcher. Parameter and header
        // building, including the cookie lookup, run on the caller's context.
        withContext(dispatcher) {
            val response = apiCall({
                apiFactory.getArticleApi().getArticleAsync(params, headers).await()
            }, NCPResponse::class.java)
            if (response is ApiResponse.Success) {
                // The server's y-rid wins over the locally generated id, so items and timing logs
                // carry the id the server reports.
                val streamVal = getRequestIdFromResponse(response.headers, initialStreamRequestId)

                if (response.output.status == NCP_STATUS_OK) {
                    // Items without content are dropped. Only article requests validate each item,
                    // and every kept item is stamped with the request id.
                    val contents =
                        response.output.data.contents.filter {
                            // ignore items without content
                            it.content != null
                        }
                            .map { ncpItem ->
                                if (isArticleRequest) {
                                    ncpItem.validateData()
                                }
                                ncpItem.requestId = streamVal
                                ncpItem
                            }.toMutableList()
                    articleResponse = ArticleResponse(
                        articleContentList = contents,
                        errors = response.output.errors
                    )

                    // Duration is measured from the start of this method, so parameter and header
                    // building are included in the logged time.
                    val loadInitialTime = System.currentTimeMillis() - loadStartType
                    ArticleNWTrackingUtils.logRequestTime(
                        action = "load_initial",
                        reqId = streamVal,
                        contentId = contentId,
                        count = 1,
                        retryCount = retryCount,
                        assetType = "article",
                        duration = loadInitialTime,
                        url = requestUrl,
                        httpsResponseCode = 200
                    )
                }
            } else if (response is ApiResponse.Error) {

                if (response.errorCode == ERROR_ACCESS_FORBIDDEN) {
                    ArticleNWTrackingUtils.logLicenseError(
                        itemUuid = contentId!!,
                        errorCode = response.errorCode,
                        errorDesc = response.errorMessage,
                        url = requestUrl,
                        httpsResponseCode = response.errorCode
                    )
                    articleEventListener?.onLicenseError(ArticleErrorEvent.LicenseError(contentId,
                            requestUrl,
                            ArticleErrorEventThrowable(response.errorCode, response.errorMessage)))
                }

                if (!contentId.isNullOrEmpty()) {
                    // The first failure for an id logs count 1 as load_initial, and each later
                    // failure for the same id logs as load_retry with the higher count. For
                    // example, a second failure stores 2.
                    val count = retryCount + 1
                    retryCounts[contentId] = count
                    val client = if (count == 1) "load_initial" else "load_retry"
                    val statusCode = response.errorCode
                    val errorMessage = response.errorMessage
                    val isTimeOut = response.errorCode == ERROR_TIMEOUT
                    val product = "article"
                    ArticleNWTrackingUtils.logContentFailure(
                        contentId,
                        initialStreamRequestId,
                        client,
                        statusCode,
                        errorMessage,
                        product,
                        retryCount = count,
                        isTimeout = isTimeOut,
                        errorType = "article_load",
                        url = requestUrl,
                        httpsResponseCode = statusCode
                    )

                    articleEventListener?.onContentFetchError(ArticleErrorEvent.ContentFetchError(contentId, initialStreamRequestId, requestUrl,
                            ArticleErrorEventThrowable(response.errorCode, response.errorMessage),
                            client, product, "article_load", count, isTimeOut))
                }

                // For HTTP errors, output holds the error body parsed by apiCall, so
                // server-reported errors are kept when parsing succeeded. Network failures give an
                // empty list.
                articleResponse = ArticleResponse(
                    errors = (response.output as NCPResponse?)?.errors ?: emptyList(),
                    requestedId = contentId,
                    errorCode = response.errorCode,
                    errorMessage = response.errorMessage
                )
            }
        }

        return articleResponse
    }

    // Takes the first request id from the response's y-rid header, falling back to the given one
    private fun getRequestIdFromResponse(headers: Headers?, defaultRequestId: String): String {
        val headerRequestId = headers?.toMultimap()?.get("y-rid")
        if (headerRequestId != null && headerRequestId.size > 0) {
            val streamIds = headerRequestId[0].split(",")
            if (streamIds.isNotEmpty()) {
                return streamIds[0]
            }
        }
        return defaultRequestId
    }

    /**
     * Parses the raw body as JSON, reads data.<streamName>, and maps it to stream items. Any
     * failure to find usable items gives an error response with ERROR_TIMEOUT instead of throwing.
     * The exception is a Gson failure inside CustomParser, which is rethrown to the caller.
     */
    private fun processStoriesResponse(
        body: ResponseBody,
        streamName: String,
        requestId: String
    ): RecirculationContentResponse {
        // string() reads and consumes the body, so the body cannot be read again after this point.
        val stringData = body.string()

        val json = try {
            stringData?.run {
                if(isNotBlank()) {
                    JSONObject(stringData)
                } else { null }
            }
        } catch (e: Exception) {
            // An unparseable body is reported with its content type and text. json then becomes
            // null, which leads to the error response below.
            val contentType = body.contentType()
            val exception = Exception(
                StringBuilder().apply {
                    append("response?.body()?.contentType: $contentType")
                    append(", type: ${contentType?.type}")
                    append(", subType: ${contentType?.subtype}")
                    append(", response?.body()?.string(): $stringData")
                }.let { "Got ncp data which is not json string: $it" }
            )
            YCrashManager.logHandledException(Exception(exception))
            exception.printStackTrace()
            null
        }

        // optString returns "" when the key is missing, and CustomParser returns null for blank
        // input. When the stream is an object, its JSON text is what gets parsed.
        val stream = json?.optJSONObject(NCP_DATA_BLOCK)
            ?.optString(streamName)
            ?.let { streamStr ->
                CustomParser.parse(
                    streamStr,
                    NCPRecirculationContentResponse.Stream::class.java,
                    gson
                )
            }

        return stream?.let {
            val contents = it.stream
                .filter {
                    // ignore items without content
                    it.content != null
                }
                .map { ncpItem ->
                    ncpItem.validateData()
                    ncpItem.requestId = requestId
                    // The markup is cleared for every recirculation item, so callers receive no
                    // body markup for these stories.
                    ncpItem.content.body.markup = ""
                    ncpItem
                }
            if (contents.isNotEmpty()) {
                RecirculationContentResponse(contents)
            } else {
                RecirculationContentResponse(
                    errorCode = ERROR_TIMEOUT,
                    errorMessage = "Internal Server Error"
                )
            }
        } ?: RecirculationContentResponse(
            errorCode = ERROR_TIMEOUT,
            errorMessage = "Internal Server Error"
        )
    }

    /**
     * Starts from a fresh y-rid, then lets customHeaders override any key. The User-Agent is added
     * only when customHeaders did not supply one. A non-empty generated cookie replaces any custom
     * Cookie header, and an empty one leaves it untouched.
     */
    private suspend fun getHeaders(config: NCPRequestConfig): HashMap<String, String> {

        return hashMapOf<String, String>("y-rid" to RequestIdGenerator.makeRequestId()).apply {
            putAll(config.customHeaders)
            if(containsKey(HEADER_NAME_USER_AGENT).not()) {
                set(HEADER_NAME_USER_AGENT, userAgentString)
            }
            // A supplied cookie provider takes priority; otherwise cookies come from CookieUtils
            // for this context.
            val cookies = if (cookieProvider != null) cookieProvider.getCookies() else CookieUtils.getCookies(context)
            val cookie = CookieUtils.generateCookieHeader(cookies)
            if(cookie.isNotEmpty()) {
                set(HEADER_NAME_COOKIE, cookie)
            }
        }

    }

    /**
     * Reads caasFeatures from the current config, adds the flags its switches enable plus the two
     * video flags, and writes the result back. Going through a set removes duplicates, so running
     * it again on its own output adds nothing. Join order follows the HashSet, not the original
     * string.
     */
    private fun applyCaasFeatures() {
        val caasFeaturesStr = articleRequestConfig.additionalRequestParams["caasFeatures"] ?: ""
        features = caasFeaturesStr.split(",").toHashSet()
        if(articleRequestConfig.enableBodySplitStoryContinues) {
            features.add("enableBodySplitStoryContinues")
        }

        if(articleRequestConfig.enableLiveBlogSharePost) {
            features.add("liveBlogSharePost")
        }
        if(articleRequestConfig.enableInlinePCE) {
            features.add("enableInlineConsent")
            features.add("enableWaferAssets")
        }

        features.add("disableVideoAutoplay") // disable autoplay for videos
        features.add("disableFullscreenVideo") // disable fullscreen for videos
        articleRequestConfig.additionalRequestParams["caasFeatures"] = features.joinToString(",")
    }

    /**
     * Returns an error response with ERROR_TIMEOUT when no config is given. Otherwise it builds
     * the stories query and sends it on the dispatcher. It returns either the processed stream or
     * the HTTP/network error, and logs timing or failure for each outcome.
     */
    suspend fun getRecirculationContent(
        type: String?,
        uuid: String,
        listId: String?,
        ncpRequestConfig: NCPRequestConfig? = null
    ): RecirculationContentResponse {

        ncpRequestConfig ?: return RecirculationContentResponse(
            errorCode = ERROR_TIMEOUT,
            errorMessage = "Invalid arguments: NCPRequestConfig should be set"
        )

        val params = hashMapOf<String, String>()
        params["uuid"] = uuid
        params["uuids"] = uuid

        val loadStartType = System.currentTimeMillis()
        // uuid is also stored under uuids, so contentId ends up equal to uuid in every case.
        var contentId: String? = params["uuids"]
        if (uuid.isNotEmpty()) {
            contentId = uuid
        }
        val defaultLocale = localeManager.getLocaleForApi()
        val region = ncpRequestConfig.region
        params["region"] =
            if (region.isEmpty()) localeManager.getRegion(defaultLocale) else region

        val lang = ncpRequestConfig.lang
        params["lang"] = if (lang.isEmpty()) defaultLocale else lang

        params["namespace"] = ncpRequestConfig.nameSpace
        params["id"] = ncpRequestConfig.queryId
        params["version"] = ncpRequestConfig.queryVersion

        params["device"] = if (DeviceUtils.isPhone(context)) {
            "smartphone"
        } else {
            "tablet"
        }

        ncpRequestConfig.site?.let { params["site"] = it }
        ncpRequestConfig.caasAppId?.let { params[ncpRequestConfig.caasAppIdParamName] = it }

        val storyImageSizes = resolutionsMap["storyImageSize"] ?: ""
        params["thumbnailSizes"] = storyImageSizes
        val storiesCount = ncpRequestConfig.storiesCount
        params["count"] = storiesCount.toString()
        params["snippetCount"] = storiesCount.toString()
        ncpRequestConfig.configId?.let { params["configId"] = it }
        // Merged before the module-type switch, so the type-specific flags below override any
        // matching keys from additionalRequestParams.
        params.putAll(ncpRequestConfig.additionalRequestParams)

        // Related and additional stories send the same flags. Read-more sends its own snippet
        // count and an optional list id. Any other type, including null, adds none of these keys.
        when (type) {
            "MODULE_TYPE_RELATED_STORIES" -> {
                params["relatedEnabled"] = "true"
                params["readmoreEnabled"] = "false"
                params["readmoreSnippetCount"] = "0"
            }
            "MODULE_TYPE_ADDITIONAL_STORIES" -> {
                params["relatedEnabled"] = "true"
                params["readmoreEnabled"] = "false"
                params["readmoreSnippetCount"] = "0"
            }
            "MODULE_TYPE_READ_MORE_STORIES" -> {
                params["relatedEnabled"] = "false"
                params["readmoreEnabled"] = "true"
                params["readmoreSnippetCount"] = storiesCount.toString()
                if (listId?.isNotBlank() == true) {
                    params["readmoreListId"] = listId
                }
            }
        }

        val headers = getHeaders(ncpRequestConfig)
        val initialStreamRequestId = headers["y-rid"] ?: RequestIdGenerator.makeRequestId()

        var recirculationContentResponse: RecirculationContentResponse
        withContext(dispatcher) {
            // No class is given, so an error body is never parsed and Error output stays null
            // here.
            val call = apiCall({
                apiFactory.getArticleApi().getRecirculationArticlesAsync(
                    params,
                    headers
                ).await()
            }, null)
            if (call is ApiResponse.Success) {
                val requestId = getRequestIdFromResponse(call.headers, initialStreamRequestId)
                // A null stream name becomes an empty key, which leads to the error response from
                // processStoriesResponse.
                recirculationContentResponse = processStoriesResponse(call.output, ncpRequestConfig.streamName.orEmpty(), requestId)

                val loadInitialTime = System.currentTimeMillis() - loadStartType
                ArticleNWTrackingUtils.logStoriesRequestTime(
                    "load_initial",
                    requestId,
                    contentId,
                    recirculationContentResponse.stream?.size ?: 0,
                    0,
                    "stream",
                    loadInitialTime
                )
            } else {
                // apiCall only produces Success or Error, so this cast holds for every non-Success
                // result.
                val apiResponse = (call as ApiResponse.Error)
                recirculationContentResponse = RecirculationContentResponse(
                    errorCode = apiResponse.errorCode,
                    errorMessage = apiResponse.errorMessage
                )
                val isTimeOut = apiResponse.errorCode == ERROR_TIMEOUT
                ArticleNWTrackingUtils.logStoriesContentFailure(
                    contentId,
                    "load_initial",
                    apiResponse.errorCode,
                    apiResponse.errorMessage,
                    "stream",
                    0,
                    isTimeOut,
                    "related_stories"
                )
            }
        }
        return recirculationContentResponse
    }

    /**
     * Parses JSON strings with Gson, switching to a streaming reader above maxJsonLength
     * characters and turning failures into RuntimeException.
     */
    internal object CustomParser {
        /*
         * Avoid out of memory by setting max JSON length to be parsed in one memory parse
         */
        val maxJsonLength : Int = 1024 * 1024    // 1 MB

        /**
         * Null or blank input returns null. Strings up to 1,048,576 characters are parsed
         * directly, and longer ones through a JsonReader. An OutOfMemoryError requests garbage
         * collection and is rethrown as RuntimeException with the string length. Any other
         * exception is wrapped in RuntimeException, and both readers are closed either way.
         */
        fun <T> parse(
            jsonString: String?,
            dataClassType: Class<T>,
            gson : Gson
        ) : T? {
            if (jsonString == null || jsonString.isBlank()) {
                return null
            }
            var reader : JsonReader? = null;
            var stringReader : StringReader? = null
            try {
                if (jsonString.length <= maxJsonLength) {
                    return gson.fromJson(jsonString, dataClassType);
                } else {
                    stringReader = StringReader(jsonString)
                    reader = JsonReader(stringReader)
                    return gson.fromJson<T>(reader, dataClassType)
                }
            }

            catch (oom: OutOfMemoryError) {
                System.gc();
                throw java.lang.RuntimeException("Exception parsing NCP response, OutOfMemoryError, size " + jsonString.length)
            }
            catch (throwable: Exception) {
                throw java.lang.RuntimeException(throwable);
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    // close quietly
                }
                stringReader?.close()
            }
        }
    }

    /**
     * Reapplying features rebuilds the features set from the new config. An enableNativeModule
     * flag added earlier stays only if the new config's caasFeatures already contains it, until
     * the next article request re-adds it.
     */
    internal fun updateArticleRequestConfig(articleRequestConfig: NCPRequestConfig) {
        this.articleRequestConfig = articleRequestConfig
        applyCaasFeatures()
    }
}
