/*
 * Builds content queries for articles, slideshow pages and recirculation story lists, sends them
 * through the Retrofit API from ApiFactory, and turns the replies into ArticleResponse or
 * RecirculationContentResponse. Each public fetch method fills a parameter map, adds locale,
 * device, feature and consent values from an NCPRequestConfig, gets headers from getHeaders, and
 * runs the call through apiCall on the injected dispatcher. apiCall folds every outcome into
 * ApiResponse.Success or ApiResponse.Error. The caasFeatures set is shared state: it is rebuilt
 * from the config's additionalRequestParams at construction and on config updates, edited during
 * article requests, and written back into those params as a comma-joined string. Most failures are
 * logged, tracked and returned as error responses, but a missing slideshow tag or a stream parse
 * failure is thrown.
 */
package com.valsatec.article.core.datasource.remote.article

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.valsatec.article.core.datamodel.ArticleResponse
import com.valsatec.article.core.datamodel.NCPItem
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
 * articleRequestConfig is replaced by updateArticleRequestConfig. A null articleEventListener is
 * filled from ArticleUIController.articleEventListenerRef on the first article request and then
 * kept.
 */
internal class ArticleRemote(
    private val context: Context,
    private var articleRequestConfig: NCPRequestConfig,
    okHttpClient: OkHttpClient?,
    private val dispatcher: CoroutineDispatcher,
    private val localeManager: LocaleManager,
    private val cookieProvider: ICookieProvider?,
    private val resolutionsMap: Map<String, String>,
    private val userAgentString: String,
    private var articleEventListener: IArticleEventListener? = null
) {
    /**
     * 500 marks failures this class builds itself and sets isNcpError in tracking. 403 routes a
     * failed article request into the license-error report as well.
     */
    companion object {
        const val ERROR_TIMEOUT = 500
        const val ERROR_ACCESS_FORBIDDEN = 403
        const val HEADER_NAME_USER_AGENT = "User-Agent"
        const val HEADER_NAME_COOKIE = "Cookie"
        const val NCP_STATUS_OK = "OK"
        const val NCP_DATA_BLOCK = "data"
    }
    /**
     * Built once from the baseUrl of the config given at construction, so a later config's baseUrl
     * only changes the URL text used for tracking.
     */
    private val apiFactory = ApiFactory(articleRequestConfig.baseUrl, okHttpClient)
    /**
     * Failure counts keyed by content id (uuid, joined uuids or url). Nothing in this class
     * removes an entry, so counts keep growing for this instance's lifetime and are not reset by a
     * later success.
     */
    private val retryCounts = HashMap<String?, Int>()
    private val gson = Gson()
    /**
     * Mirrors the "caasFeatures" value in articleRequestConfig.additionalRequestParams, and every
     * change here is joined back into that map.
     */
    private var caasFeatures = HashSet<String>()

    /**
     * Runs after the property initializers, so the feature string is in the config's params before
     * any request merges them.
     */
    init {
        updateCaasFeatures()
    }

    /**
     * Takes the first value of the response's y-rid header and keeps the text before its first
     * comma. For example, "abc,def" gives "abc". With no header the default is returned, but an
     * empty header value gives an empty string, because split always yields at least one element.
     */
    private fun getRequestIdFromResponse(
        headers: Headers?,
        defaultRequestId: String?
    ): String? {
        var requestId: String? = defaultRequestId
        val rIdHeader = headers?.toMultimap()?.get("y-rid")
        if (rIdHeader?.isNotEmpty() == true) {
            val rIds = rIdHeader[0].split(",")
            if (rIds.isNotEmpty()) {
                requestId = rIds[0]
            }
        }
        return requestId
    }

    /**
     * Parses the raw body as JSON, takes the "data" object, reads the value under streamName and
     * maps it into a Stream. It returns the items that have content, or a 500 error response when
     * nothing usable remains.
     */
    private fun processStoriesResponse(
        body: ResponseBody,
        streamName: String,
        requestId: String?
    ): RecirculationContentResponse {
        var ncpJsonObj: JSONObject? = null
        // string() consumes the body, so the catch below logs this saved text instead of reading
        // the body again.
        val responseData: String? = body.string()
        try {
            if (!responseData.isNullOrBlank()) {
                ncpJsonObj = JSONObject(responseData)
            }
        } catch (e: Exception) {
            val contentType = body.contentType()
            var sLog = "response?.body()?.contentType: $contentType"
            sLog += ", type: ${contentType?.type()}"
            sLog += ", subType: ${contentType?.subtype()}"
            sLog += ", response?.body()?.string(): $responseData"
            val ex = Exception("Got ncp data which is not json string: $sLog")
            val cloneWithCrashReport = Exception(ex)
            YCrashManager.logHandledException(cloneWithCrashReport)
            ex.printStackTrace()
        }
        val dataJsonObj = ncpJsonObj?.optJSONObject(NCP_DATA_BLOCK)
        // optString turns the stream value, object or array, back into JSON text for Gson. A
        // missing key gives an empty string, which CustomParser treats as null.
        val NCPRecirculationStream = dataJsonObj?.optString(streamName)
        // CustomParser's RuntimeException is not caught here, so it escapes through
        // getRecirculationContent to its caller.
        val recirculationStream = CustomParser.parse(NCPRecirculationStream, NCPRecirculationContentResponse.Stream::class.java, gson)

        recirculationStream?.let {
            val streams: List<NCPItem> = it.stream
                .filter { item -> item.content != null }
                .map { item ->
                    item.validateData()
                    item.requestId = requestId
                    // Body markup is cleared on every returned stream item.
                    item.content?.body?.markup = ""
                    item
                }

            // An empty list after filtering is reported the same way as a parse failure.
            if (streams.isNotEmpty()) {
                return RecirculationContentResponse(
                    stream = streams
                )
            }
        }

        return RecirculationContentResponse(
            errorCode = ERROR_TIMEOUT,
            errorMessage = "Internal Server Error"
        )
    }

    /**
     * On HTTP success it wraps the body and headers; a null body throws and ends in the catch
     * below. On HTTP failure it tries to decode the error body as clazz and keeps a null output if
     * decoding fails.
     */
    private suspend fun <T> apiCall(
        call: suspend () -> Response<T>,
        clazz: Class<T>?
    ): ApiResponse<T> {
        try {
            val response = call()
            if (response.isSuccessful) {
                return ApiResponse.Success(response.body()!!, response.headers())
            } else {
                val errorOutput = try {
                    gson.fromJson(response.errorBody()?.charStream(), clazz)
                } catch (ex: Exception) {
                    null
                }
                return ApiResponse.Error(
                    output = errorOutput,
                    errorCode = response.code(),
                    errorMessage = response.message()
                )
            }

        } catch (e: Throwable) {
            // Every Throwable from the call, including a null-body NullPointerException, is logged
            // and turned into error code 600 "Network Connection Error".
            Log.e("ArticleRemote", "apiCall exception" + e.message)
            YCrashManager.logHandledException(e)
            return ApiResponse.Error(output = null, errorCode = 600, errorMessage = "Network Connection Error")
        }
    }

    /**
     * Merges config values into params, builds headers, sends the article query, and maps the
     * reply into an ArticleResponse while logging load time or failure and notifying the listener.
     */
    private suspend fun getArticleResponse(
        params: HashMap<String, String>,
        requestConfig: NCPRequestConfig,
        isArticleRequest: Boolean
    ): ArticleResponse {
        // Returned unchanged when HTTP succeeds but the status is not OK, so that case produces no
        // contents, errors, tracking or listener call.
        var articleResponse = ArticleResponse()
        val loadStartType = System.currentTimeMillis()
        articleEventListener = articleEventListener ?: ArticleUIController.articleEventListenerRef.get()

        // Set before the flag lookups below, so the Rubix and cache-fix checks see this request's
        // override config.
        ArticleYConfigManager.setOverrideConfig(requestConfig.overrideConfig)
        val localeForApi = localeManager.getLocaleForApi()
        // Region and language come from the config unless they are empty. Otherwise they are
        // derived from the locale manager's API locale.
        params["region"] = requestConfig.region.ifEmpty { localeManager.getRegion(localeForApi) }
        params["lang"] = requestConfig.lang.ifEmpty { localeForApi }
        params["namespace"] = requestConfig.nameSpace
        params["id"] = requestConfig.queryId
        params["version"] = requestConfig.queryVersion
        requestConfig.site?.let {
            params["site"] = it
        }
        requestConfig.caasAppName?.let {
            params["caasAppName"] = it
        }

        // add/remove rubix paragraph params if rubix enabled/disabled
        if (ArticleYConfigManager.isRubixEnabled(articleRequestConfig.articleSlottingConfig.enableSlotting)) {
            var addedCaasFeatures = false

            // addedCaasFeatures records a real change, so the config string is rewritten only when
            // the set actually changed.
            if (!caasFeatures.contains("enableNativeModule")) {
                caasFeatures.add("enableNativeModule")
                addedCaasFeatures = true
            }
            val slotParagraphs = ArticleYConfigManager.getRubixSlotParagraphs(articleRequestConfig.articleSlottingConfig.slotParagraphs)
            // Paragraphs are sent only when positive, while max slots are sent when zero or more.
            // A value of 0 therefore removes caasSlotParagraphs but sends caasMaxSlots=0.
            if (slotParagraphs > 0) {
                params["caasSlotParagraphs"] = "" + slotParagraphs
            } else {
                params.remove("caasSlotParagraphs")
            }
            val maxSlots = ArticleYConfigManager.getRubixMaxSlots(articleRequestConfig.articleSlottingConfig.maxSlots)
            if (maxSlots > -1) {
                params["caasMaxSlots"] = "" + maxSlots
            } else {
                params.remove("caasMaxSlots")
            }

            // Unless caasAppName contains "finance" in any case, the query id, version, app id and
            // namespace are replaced with fixed values. additionalRequestParams, and a
            // caasAppIdParamName of "caasAppId", can still overwrite them below.
            if (params["caasAppName"]?.contains("finance", ignoreCase = true) != true) {
                params["id"] = "deeplink-universal"
                params["version"] = "v3"
                params["caasAppId"] = "<caas-app-id>"
                params["namespace"] = "media"

            }

            // update caasFeatures if changed
            if (addedCaasFeatures) {
                // When requestConfig is this same object, the rewritten string reaches this
                // request through the putAll below. Otherwise it only affects later requests that
                // use the main config.
                articleRequestConfig.additionalRequestParams["caasFeatures"] = caasFeatures.joinToString(",")
            }
        } else {
            // With Rubix off, the native-module feature is dropped and the config string is
            // rewritten only if it was present.
            if (caasFeatures.contains("enableNativeModule")) {
                caasFeatures.remove("enableNativeModule")

                articleRequestConfig.additionalRequestParams["caasFeatures"] = caasFeatures.joinToString(",")
            }
        }
        params["device"] = if (DeviceUtils.isPhone(context)) "smartphone" else "tablet"
        requestConfig.caasAppId?.let { caasAppId ->
            params[requestConfig.caasAppIdParamName] = caasAppId
        }
        // Article requests get every resolution entry. Other requests need only slideshowImageTags
        // and throw IllegalStateException from this suspend call when it is missing.
        if (isArticleRequest) {
            params.putAll(resolutionsMap)
        } else {
            val slideshowImageTags = resolutionsMap["slideshowImageTags"]
                ?: throw IllegalStateException("Slideshow image tags not provided")
            params["slideshowImageTags"] = slideshowImageTags
        }
        // Merged after the config-derived values, so any key here overrides region, lang, id,
        // device or caasFeatures set above.
        params.putAll(requestConfig.additionalRequestParams)
        val urls = params["uuids"]
        val uuid = params["uuid"]
        val contentUrl = params["url"]

        // the preview stage is only sent by debug builds
        if ("Release".equals("debug", true) && requestConfig.previewStage.isNotEmpty()) {
            params["previewStage"] = requestConfig.previewStage
        }

        // Picks the content id in this order: uuid if non-empty, then uuids if non-empty,
        // otherwise url. A getArticleByUrl call sets neither uuid key, so its url becomes the id.
        val contentId = if (uuid.isNullOrEmpty().not()) {
            uuid
        } else {
            if (urls.isNullOrEmpty()) {
                contentUrl
            } else {
                urls
            }
        }
        // Read before the call. The error branch increments it, so the first failure for an id is
        // counted as retry 1.
        var retryCount = retryCounts[contentId] ?: 0
        val headers = getHeaders(requestConfig)
        // The y-rid value sent with the request, reused for failure tracking and as the fallback
        // when the response has no y-rid header.
        val initialStreamRequestId = headers["y-rid"] ?: RequestIdGenerator.makeRequestId()

        // update "tpcs" param in request url
        if (ArticleYConfigManager.isPCECacheFixEnabled()) {
            // Uses the consent record for the signed-in account's GUID when one exists, otherwise
            // the current record. tpcs is "1" only when that record grants third-party content
            // embed consent.
            val adId = cookieProvider?.getCurrentAccountGUID()
            val pcController =
                if (adId.isNullOrEmpty()) {
                    PrivacyTrapsManager.with(context).currentConsentRecord
                } else {
                    PrivacyTrapsManager.with(context).getConsentRecordByGuid(adId)
                }
            val isThirdPartyConsentStatusChanged = pcController.hasThirdPartyContentEmbedConsent()
            params["tpcs"] = if (isThirdPartyConsentStatusChanged) "1" else "0"
        }
        // Used only as text for tracking and listener events; the request itself is sent with
        // params. Values are not URL-encoded, map order follows the HashMap, and a trailing "&" is
        // left.
        var requestUrl = StringBuilder()
        requestUrl.append(requestConfig.baseUrl)
        requestUrl.append("api/v1/gql/content_view?")
        params.forEach {
            requestUrl.append(it.key)
            requestUrl.append("=")
            requestUrl.append(it.value)
            requestUrl.append("&")
        }
        // The network call and all result handling run on the injected dispatcher.
        withContext(dispatcher) {
            when (val response = apiCall({ apiFactory.articleApi.getArticleAsync(params, headers).await() }, NCPResponse::class.java)) {
                is ApiResponse.Success -> {
                    if (response.output.status == NCP_STATUS_OK) {
                        val requestId = getRequestIdFromResponse(response.headers, initialStreamRequestId)
                        // Items without content are dropped. Only article requests run
                        // validateData, and every kept item gets the response's request id.
                        val ncpItems = response.output.data.contents
                                        .filter { it.content != null }
                                        .map { item ->
                                            if (isArticleRequest) {
                                                item.validateData()
                                            }
                                            item.requestId = requestId

                                            item
                                        }
                                        .toMutableList()
                        articleResponse = ArticleResponse(
                            contents = ncpItems,
                            errors = response.output.errors
                        )
                        val loadTime = System.currentTimeMillis() - loadStartType
                        // The success log always reports one item and status 200, whatever the
                        // number of contents.
                        ArticleNWTrackingUtils.logRequestTime(
                            "load_initial",
                            requestId,
                            contentId,
                            1,
                            retryCount,
                            "article",
                            loadTime,
                            requestUrl.toString(),
                            200
                        )
                    }
                }
                is ApiResponse.Error -> {
                    // A 403 also goes through the retry, tracking and ContentFetchError handling
                    // below, after the license error is reported.
                    if (response.errorCode == ERROR_ACCESS_FORBIDDEN) {
                        ArticleNWTrackingUtils.logLicenseError(contentId!!, response.errorCode, response.errorMessage, requestUrl.toString(), response.errorCode)
                        articleEventListener?.onLicenseError(
                            eventModel = ArticleErrorEvent.LicenseError(
                                id = contentId,
                                articleFetchUrl = requestUrl.toString(),
                                errorModel = ArticleErrorEventThrowable(
                                    code = response.errorCode,
                                    msg = response.errorMessage
                                )
                            )
                        )
                    }
                    // The failure is counted only for a non-empty id. For example, the second
                    // failure for the same uuid makes retryCount 2 and the trigger "load_retry".
                    if (contentId.isNullOrEmpty().not()) {
                        retryCount++
                        retryCounts[contentId] = retryCount
                        val trigger = if (retryCount == 1) {
                            "load_initial"
                        } else {
                            "load_retry"
                        }
                        // Only a 500 is flagged as an NCP error.
                        val isNcpError = (response.errorCode == ERROR_TIMEOUT)
                        ArticleNWTrackingUtils.logContentFailure(
                            contentUuid = contentId,
                            reqId = initialStreamRequestId,
                            trigger = trigger,
                            errorCode = response.errorCode,
                            errorMessage = response.errorMessage,
                            contentType = "article",
                            currentRetry = retryCount,
                            isNcpError = isNcpError,
                            source = "article_load",
                            articleFetchUrl = requestUrl.toString(),
                            statusCode = response.errorCode
                        )

                        articleEventListener?.onContentFetchError(
                            eventModel = ArticleErrorEvent.ContentFetchError(
                                id = contentId,
                                reqId = initialStreamRequestId,
                                articleFetchUrl = requestUrl.toString(),
                                errorModel = ArticleErrorEventThrowable(
                                    code = response.errorCode,
                                    msg = response.errorMessage
                                ),
                                trigger = trigger,
                                contentType = "article",
                                source = "article_load",
                                currentRetry = retryCount,
                                isNcpError = (response.errorCode == ERROR_TIMEOUT)
                            )
                        )
                    }
                    // Carries any errors decoded from the error body, or an empty list when none
                    // could be read.
                    articleResponse = ArticleResponse(
                        errors = response.output?.errors ?: emptyList(),
                        id = contentId,
                        errorCode = response.errorCode,
                        errorMessage = response.errorMessage
                    )
                }
            }
        }
        return articleResponse
    }

    /**
     * Each call makes a new y-rid. customHeaders can overwrite it and the user agent, and the
     * default user agent is added only when absent.
     */
    private suspend fun getHeaders(requestConfig: NCPRequestConfig): HashMap<String, String> {
        val requestHeaders = hashMapOf("y-rid" to RequestIdGenerator.makeRequestId())
        requestHeaders.putAll(requestConfig.customHeaders)
        if (requestHeaders.containsKey(HEADER_NAME_USER_AGENT).not()) {
            requestHeaders[HEADER_NAME_USER_AGENT] = userAgentString
        }

        // add cookies
        var cookies = cookieProvider?.getCookies()
        // Provider cookies win. App cookies from CookieUtils are used only when the provider is
        // null or returns nothing, and no Cookie header is added when the generated header is
        // empty.
        if (cookies.isNullOrEmpty()) {
            cookies = CookieUtils.getCookies(context)
        }
        val cookieHeader = CookieUtils.generateCookieHeader(cookies)
        if (cookieHeader.isNotEmpty()) {
            requestHeaders[HEADER_NAME_COOKIE] = cookieHeader.toString()
        }
        return requestHeaders
    }

    /**
     * Rebuilds the set from the config's current caasFeatures string, adds flag-driven and fixed
     * entries, and writes the joined result back. Running it again gives the same set, because a
     * HashSet drops duplicates. An empty or missing param splits into one empty entry, which stays
     * in the set and in the joined text.
     */
    private fun updateCaasFeatures() {
        val params = articleRequestConfig.additionalRequestParams
        val caasFeaturesParam = params["caasFeatures"] ?: ""
        caasFeatures = caasFeaturesParam.split(",").toHashSet()

        // add caasFeatures request params if needed
        // slide show split continues feature support "enableBodySplitStoryContinues"
        if (articleRequestConfig.enableBodySplitStoryContinues) {
            caasFeatures.add("enableBodySplitStoryContinues")
        }

        // Live Blog Share Post
        if (articleRequestConfig.enableLiveBlogSharePost) {
            caasFeatures.add("liveBlogSharePost")
        }

        if (articleRequestConfig.enableInlinePCE) {
            caasFeatures.add("enableInlineConsent")
            caasFeatures.add("enableWaferAssets")
        }

        // These two entries are always present, whatever the config flags.
        caasFeatures.add("disableVideoAutoplay")
        caasFeatures.add("disableFullscreenVideo")

        // HashSet order is unspecified, so the entry order in the joined string can differ from
        // the original param.
        params["caasFeatures"] = caasFeatures.joinToString(",")
    }

    /**
     * Sends only the url, so that url is used as the content id for tracking and retry counts.
     */
    suspend fun getArticleByUrl(url: String): ArticleResponse {
        val params = hashMapOf("url" to url)
        return getArticleResponse(params, articleRequestConfig, true)
    }

    /**
     * Pagination is sent as JSON text; start 10 gives {"start":10}. Locale and feature params come
     * from slidesNCPRequestConfig, but slotting comes from the main config.
     */
    suspend fun getArticleSlides(uuid: String, start: Int, count: Int, slidesNCPRequestConfig: NCPRequestConfig): ArticleResponse {
        val params = HashMap<String, String>()
        params["uuids"] = uuid
        params["uuid"] = uuid
        params["slidesSnippetCount"] = count.toString()
        params["slidesPagination"] = "{\"start\":$start}"
        return getArticleResponse(params, slidesNCPRequestConfig,true)
    }

    suspend fun getArticlesByUUID(uuids: List<String>): ArticleResponse {
        val params = HashMap<String, String>()
        // The content id is the whole joined string, so ["a","b"] is tracked as "a,b" and its
        // retries are counted separately from "a" alone.
        val uuidString = uuids.joinToString(",")
        params["uuids"] = uuidString
        params["uuid"] = uuidString
        return getArticleResponse(params, articleRequestConfig, true)
    }

    /**
     * Builds a stories query for one uuid, flags related or read-more lists by type, and returns
     * parsed stream items or an error response.
     */
    suspend fun getRecirculationContent(
        type: String?,
        uuid: String,
        listId: String?,
        ncpRequestConfig: NCPRequestConfig? = null
    ): RecirculationContentResponse {
        var recirculationContentResponse: RecirculationContentResponse? = null
        val params = HashMap<String, String>()
        params["uuid"] = uuid
        params["uuids"] = uuid
        val loadStartType = System.currentTimeMillis()
        // Both branches leave contentId equal to uuid, because "uuids" was just set to uuid.
        var contentId: String? = params["uuids"]
        if (uuid.isNotEmpty()) {
            contentId = uuid
        }
        // Returns a 500 error without any network call when no config is given.
        if (ncpRequestConfig == null) {
            return RecirculationContentResponse(
                errorCode = ERROR_TIMEOUT,
                errorMessage = "Invalid arguments: NCPRequestConfig should be set"
            )
        }

        val localeForApi = localeManager.getLocaleForApi()
        params["region"] = ncpRequestConfig.region.ifEmpty {
            localeManager.getRegion(
                localeForApi
            )
        }
        params["lang"] = ncpRequestConfig.lang.ifEmpty { localeForApi }
        params["namespace"] = ncpRequestConfig.nameSpace
        params["id"] = ncpRequestConfig.queryId
        params["version"] = ncpRequestConfig.queryVersion
        params["device"] = if (DeviceUtils.isPhone(context)) "smartphone" else "tablet"
        ncpRequestConfig.site?.let {
            params["site"] = it
        }
        ncpRequestConfig.caasAppId?.let { caasAppId ->
            params[ncpRequestConfig.caasAppIdParamName] = caasAppId
        }
        // An empty thumbnailSizes value is sent when the resolutions map has no storyImageSize.
        params["thumbnailSizes"] = resolutionsMap["storyImageSize"] ?: ""
        val storiesCount = ncpRequestConfig.storiesCount.toString()
        params["count"] = storiesCount
        params["snippetCount"] = storiesCount
        ncpRequestConfig.configId?.let {
            params["configId"] = it
        }
        // Merged before the type switch, so the related and read-more flags set below override any
        // matching keys from the config. An unknown or null type adds no flags.
        params.putAll(ncpRequestConfig.additionalRequestParams)
        when (type) {
            "MODULE_TYPE_READ_MORE_STORIES" -> {
                params["relatedEnabled"] = "false"
                params["readmoreEnabled"] = "true"
                params["readmoreSnippetCount"] = storiesCount
                // A read-more list id is sent only when it is non-blank.
                if (listId?.isNotBlank() == true) {
                    params["readmoreListId"] = listId
                }
            }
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
        }

        val headers = getHeaders(ncpRequestConfig)
        val initialStreamRequestId = headers["y-rid"] ?: RequestIdGenerator.makeRequestId()

        withContext(dispatcher) {
            // A null class means the error body is never decoded, so error responses here carry no
            // output.
            when (val response = apiCall({ apiFactory.articleApi.getRecirculationArticlesAsync(params, headers).await() }, null)) {
                is ApiResponse.Success -> {
                    val requestId = getRequestIdFromResponse(response.headers, initialStreamRequestId)
                    // HTTP success can still yield a 500-coded response from
                    // processStoriesResponse, which is then logged with size 0.
                    recirculationContentResponse = processStoriesResponse(response.output, ncpRequestConfig.streamName, requestId)

                    val loadTime = System.currentTimeMillis() - loadStartType
                    val size = recirculationContentResponse?.stream?.size ?: 0

                    ArticleNWTrackingUtils.logStoriesRequestTime(
                        "load_initial",
                        requestId,
                        contentId,
                        size,
                        0,
                        "stream",
                        loadTime
                    )

                }
                is ApiResponse.Error -> {
                    // Tracking here always reports retry 0, because recirculation failures are not
                    // counted in retryCounts.
                    recirculationContentResponse = RecirculationContentResponse(
                        errorCode = response.errorCode,
                        errorMessage = response.errorMessage
                    )
                    val isNcpError = (response.errorCode == ERROR_TIMEOUT)
                    ArticleNWTrackingUtils.logStoriesContentFailure(
                        contentUuid = contentId,
                        trigger = "load_initial",
                        errorCode = response.errorCode,
                        errorMessage = response.errorMessage,
                        contentType = "stream",
                        currentRetry = 0,
                        isNcpError = isNcpError,
                        source = "related_stories"
                    )
                }
            }
        }
        // Both branches of the when assign the response, so it is set by this point.
        return recirculationContentResponse!!
    }

    /**
     * Rebuilds caasFeatures from the new config's params and writes them back into that config.
     * apiFactory keeps its original base URL.
     */
    internal fun updateArticleRequestConfig(articleRequestConfig: NCPRequestConfig) {
        this.articleRequestConfig = articleRequestConfig
        updateCaasFeatures()
    }

     /**
      * Returns null for null or blank input, parses strings up to the limit directly, and streams
      * longer ones through a JsonReader. Any Exception or OutOfMemoryError comes out as a
      * RuntimeException.
      */
     object CustomParser {
        /**
         * Compared with String.length, so the limit is 1,048,576 characters, not bytes.
         */
        private const val maxJsonLength = 1 * 1024 * 1024 // 1MB limit

        fun <T> parse(jsonString: String?, dataClassType: Class<T>, gson: Gson): T? {
            if (jsonString == null || jsonString.isBlank()) {
                return null
            }
            var reader : JsonReader? = null
            var jsonReader: StringReader? = null
            try {
                if (jsonString.length <= maxJsonLength) {
                    return gson.fromJson(jsonString, dataClassType)
                }
                jsonReader = StringReader(jsonString)
                reader = JsonReader(jsonReader)
                return gson.fromJson(reader, dataClassType)
            } catch (e: Exception) {
                // Callers only ever see RuntimeException, with the Gson or I/O exception as its
                // cause.
                throw RuntimeException(e)
            } catch (e: OutOfMemoryError) {
                // The message keeps only the input length. A collection is requested before
                // throwing.
                val logMessage = "Exception parsing NCP response, OutOfMemoryError, size ${jsonString.length}"
                System.gc()
                throw RuntimeException(logMessage)
            } finally {
                // The readers exist only on the long-input path, and close failures are ignored so
                // they cannot hide the parse result or error.
                try {
                    reader?.close()
                } catch (e: IOException) {
                    // Close quietly
                }
                try {
                    jsonReader?.close()
                } catch (e: IOException) {
                    // Close quietly
                }
            }
        }
    }

}
