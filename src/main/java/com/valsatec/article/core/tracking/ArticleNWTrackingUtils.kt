/*
 * Turns article loading outcomes into analytics events and telemetry records. Each public logger
 * first merges caller parameters through buildDefaultParams, then writes its own fixed keys and
 * passes the map to logEvent. logContentFailure, logContentProblem, logLicenseError and
 * logRequestTime also send the same map to logTelemetry, which renames selected keys for
 * telemetry. The two Stories loggers send only the event. The object holds two pieces of state
 * shared by every call: a lazily resolved space id and a debug flag.
 */
package com.valsatec.article.core.tracking

import android.util.Log
import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics
import com.quatador.mobile.analytics.TelemetryParamMap
import com.quatador.mobile.analytics.TypeSafeMap

/**
 * Tracking utils
 *
 */
object ArticleNWTrackingUtils {
    /**
     * These action and asset-type values are for callers to pass in. None of them is referenced
     * inside this object.
     */
    const val ACTION_LOAD_INITIAL = "load_initial"
    const val RETRY_LOAD = "load_retry"
    const val ARTICLE_LOAD = "article_load"
    const val ASSET_ARTICLE = "article"
    const val ASSET_STREAM = "stream"
    const val RELATED_STORIES = "related_stories"

    /**
     * When true, logEvent also writes the event name and every custom parameter to logcat.
     */
    var debug = false

    /**
     * 0 means the space id is not yet resolved, so the lookup in logEvent is retried on each event
     * until it yields a parseable non-zero value.
     */
    private var spaceId: Long = 0L

    private fun logEvent(
        eventName: String,
        eventTrigger: Config.EventTrigger,
        eventType: Config.EventType,
        paramsMap: HashMap<String, Any>
    ) {
        // Lazy resolution. A non-numeric id throws NumberFormatException, which is swallowed.
        // spaceId then stays 0 and the next event tries again.
        if (spaceId == 0L) {
            try {
                OathAnalytics.applicationSpaceId()?.let {
                    spaceId = (it ?: "").toLong()
                }
            } catch (e: NumberFormatException) {
                // do nothing
            }
        }
        // Custom params go into the default event map, which is then tagged with the cached space
        // id, sdk name and user-interaction flag.
        val map = EventParamMap.withDefaults().apply {
            customParams(paramsMap)
        }.eventSpaceId(spaceId)
            .sdkName("article_kit")
            .userInteraction(true)
        OathAnalytics.logEvent(eventName, eventType, eventTrigger, map)
        if (debug) {
            Log.d("NWTrackingUtils", "logEvent " + eventName)

            try {
                // Reads the custom params back out of the built map and logs each key-value pair.
                // An IllegalAccessError during this is logged instead of thrown.
                map[Config.EventParam.CUSTOM_PARAMS]?.let {
                    (map[Config.EventParam.CUSTOM_PARAMS] as Map<*, *>?)?.keys?.forEach {
                        Log.d("NWTrackingUtils", "$it - ${(map[Config.EventParam.CUSTOM_PARAMS] as Map<*, *>?)!![it]}")
                    }
                }
            } catch (e: IllegalAccessError) {
                Log.e("NWTrackingUtils", "Error accessing CUSTOM_PARAMS map")
            }
        }
    }

    /**
     * Chooses the telemetry overload that takes a duration only when loadDuration is non-null. A
     * null URL becomes an empty string and a null status code becomes 200. Exceptions are caught
     * and logged rather than propagated to the caller.
     */
    private fun logTelemetry(telemetryName: String, urlString: String?, statusCode: Int?, loadDuration: Long? = null, paramsMap: HashMap<String, Any>) {
        try {
            val telemetryParams = buildTelemetryParams(paramsMap)
            loadDuration?.let {
                OathAnalytics.logTelemetry(telemetryName, urlString ?: "", it, statusCode ?: 200, telemetryParams)
            } ?: run {
                OathAnalytics.logTelemetry(telemetryName, urlString ?: "", statusCode ?: 200, telemetryParams)
            }
        } catch (e: Exception) {
            Log.e("NWTrackingUtils", "Failed to log telemetry network time " + e)
        }
    }

    /**
     * Starts from sdk_name=article_kit and copies every non-null caller entry over it, so a
     * caller's sdk_name replaces the default. The public loggers then write their own keys on top,
     * which overrides any caller keys with the same names.
     */
    private fun buildDefaultParams(additionalParams: Map<String, Any>?): HashMap<String, Any> {
        val defaultMap = hashMapOf<String, Any>("sdk_name" to "article_kit")

        additionalParams?.entries?.forEach {
            if (it.value != null) {
                defaultMap[it.key] = it.value as Any
            }
        }
        return defaultMap
    }

    /**
     * Renames event keys for telemetry: pstaid to uuid, error_code to code, error_desc to desc,
     * times_out to timed_out, and _rid to the requestId entry. Example: when pstaid is absent,
     * uuid becomes the string "null", because toString is called on the null lookup.
     */
    private fun buildTelemetryParams(paramsMap: HashMap<String, Any>): TelemetryParamMap {
        val map = TelemetryParamMap.withDefaults()
        val customParams = hashMapOf<String?, Any>("sdkName" to "article_kit")
        customParams["uuid"] = paramsMap["pstaid"].toString()
        paramsMap["error_code"]?.let {
            customParams["code"] = it.toString()
        }
        paramsMap["error_desc"]?.let {
            customParams["desc"] = it.toString()
        }
        paramsMap["times_out"]?.let {
            customParams["timed_out"] = it.toString()
        }

        map.put(TypeSafeMap.Key.with("custom_params"), customParams)
        paramsMap["_rid"]?.let { map.put(TypeSafeMap.Key.with("requestId"), it) }
        return map
    }

    fun logContentFailure(
        contentId: String?,
        requestId: String,
        errorAction: String? = null,
        errorCode: Int,
        errorDesc: String?,
        errorAssetType: String?,
        retryCount: Int? = 0,
        isTimeout: Boolean? = false,
        errorType: String?,
        url: String?,
        httpsResponseCode: Int?,
        userParams: Map<String, Any>? = null
    ) {
        // Null optional arguments fall back to defaults: content_load, article_content and
        // article_retrieval_failure. retryCount and isTimeout are stringified as given, so an
        // explicit null is recorded as "null".
        val map: HashMap<String, Any> = buildDefaultParams(userParams)
        map["error_action"] = errorAction ?: "content_load"
        map["error_code"] = errorCode.toString()
        map["error_desc"] = errorDesc ?: ""
        map["error_asset_type"] = errorAssetType ?: "article_content"
        map["_rid"] = requestId
        contentId?.let {
            map["pstaid"] = it
        }
        map["retry_count"] = retryCount.toString()
        map["error_type"] = errorType ?: "article_retrieval_failure"
        map["times_out"] = isTimeout.toString()
        logEvent(
            "content_failure",
            Config.EventTrigger.UNCATEGORIZED,
            Config.EventType.STANDARD,
            map
        )
        // Telemetry reads pstaid, error_code, error_desc, times_out and _rid from this same map.
        logTelemetry(
            "deeplinkingLoadFailure",
            url,
            httpsResponseCode,
            paramsMap = map
        )
    }

    fun logContentProblem(
        contentId: String,
        contentProvider: String,
        errorElement: String,
        errorField: String? = null,
        errorType: String? = null,
        userParams: Map<String, Any>? = null
    ) {
        val map: HashMap<String, Any> = buildDefaultParams(userParams)
        map["error_action"] = "content_parse"
        map["error_element"] = errorElement
        errorField?.let {
            map["error_sub_element"] = it
        }
        map["pstaid"] = contentId
        map["error_type"] = errorType ?: "missing_field"
        map["content_provider"] = contentProvider
        logEvent(
            "content_deficiency",
            Config.EventTrigger.UNCATEGORIZED,
            Config.EventType.STANDARD,
            map
        )
        // No URL or response code exists for parse problems, so the fixed "NA" and 200 are sent.
        // No _rid is set, so no requestId entry is sent either.
        logTelemetry("contentProblem", "NA", 200, paramsMap = map)
    }

    fun logLicenseError(
        itemUuid: String,
        errorCode: Int,
        errorDesc: String?,
        url: String?,
        httpsResponseCode: Int?,
        userParams: Map<String, Any>? = null
    ) {
        val map: HashMap<String, Any> = buildDefaultParams(userParams)

        map["pstaid"] = itemUuid
        map["error_code"] = errorCode.toString()
        // This default description is replaced by errorDesc when errorDesc is non-null.
        map["error_desc"] = "License Error"
        errorDesc?.let {
            map["error_desc"] = it
        }

        logEvent(
            "license_error",
            Config.EventTrigger.UNCATEGORIZED,
            Config.EventType.STANDARD,
            map
        )
        logTelemetry(
            "licenseError",
            url,
            httpsResponseCode,
            paramsMap = map
        )
    }

    fun logRequestTime(
        action: String,
        reqId: String?,
        contentId: String?,
        count: Int?,
        retryCount: Int?,
        assetType: String,
        duration: Long,
        url: String?,
        httpsResponseCode: Int?,
        userParams: Map<String, Any>? = null
    ) {
        // A null retry or item count is recorded as "0". The duration is stored under pl3 and also
        // passed to telemetry, which makes logTelemetry take its timed overload.
        val map: HashMap<String, Any> = buildDefaultParams(userParams)
        map["error_action"] = action
        reqId?.let { map["_rid"] = it }
        contentId?.let { map["pstaid"] = it }
        map["retry_count"] = retryCount?.toString() ?: "0"
        map["asset_type"] = assetType
        map["pl3"] = duration.toString()
        map["item_count"] = count?.toString() ?: "0"

        logEvent(
            "load_duration",
            Config.EventTrigger.UNCATEGORIZED,
            Config.EventType.STANDARD,
            map
        )

        logTelemetry(
            "deeplinkingLoadDuration",
            url,
            httpsResponseCode,
            duration,
            map
        )
    }

    fun logStoriesContentFailure(
        contentId: String?,
        errorAction: String? = null,
        errorCode: Int,
        errorDesc: String?,
        errorAssetType: String?,
        retryCount: Int? = 0,
        isTimeout: Boolean? = false,
        errorType: String?,
        userParams: Map<String, Any>? = null
    ) {
        // Keys follow logContentFailure, but contentId goes under req_id instead of pstaid and no
        // _rid is set. No telemetry is sent.
        val map: HashMap<String, Any> = buildDefaultParams(userParams)
        map["error_action"] = errorAction ?: "content_load"
        map["error_code"] = errorCode.toString()
        map["error_desc"] = errorDesc ?: ""
        map["error_asset_type"] = errorAssetType ?: "article_content"
        contentId?.let {
            map["req_id"] = it
        }
        map["retry_count"] = retryCount.toString()
        map["error_type"] = errorType ?: "article_retrieval_failure"
        map["times_out"] = isTimeout.toString()
        logEvent(
            "content_failure",
            Config.EventTrigger.UNCATEGORIZED,
            Config.EventType.STANDARD,
            map
        )
    }

    fun logStoriesRequestTime(
        action: String,
        reqId: String?,
        contentId: String?,
        count: Int?,
        retryCount: Int?,
        assetType: String,
        duration: Long,
        userParams: Map<String, Any>? = null
    ) {
        // Builds the same keys as logRequestTime, but only the analytics event is logged.
        val map: HashMap<String, Any> = buildDefaultParams(userParams)
        map["error_action"] = action
        reqId?.let { map["_rid"] = it }
        contentId?.let { map["pstaid"] = it }
        map["retry_count"] = retryCount?.toString() ?: "0"
        map["asset_type"] = assetType
        map["pl3"] = duration.toString()
        map["item_count"] = count?.toString() ?: "0"

        logEvent(
            "load_duration",
            Config.EventTrigger.UNCATEGORIZED,
            Config.EventType.STANDARD,
            map
        )
    }
}
