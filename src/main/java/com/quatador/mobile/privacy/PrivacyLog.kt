/*
 * Collects event parameters through chained setters, in insertion order, and sends them as one
 * analytics event named by the caller. logEvent writes a debug line and sends only the non-null
 * parameters. logEventWithSample sends for a sampled share of calls, logException adds the
 * exception text first, and logTelemetry sends the same parameters as a telemetry event.
 */
package com.quatador.mobile.privacy

import android.content.Context
import android.net.Uri
import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics
import kotlin.random.Random

/** One privacy event with its details, sent through the app's analytics. */
class PrivacyLog private constructor() {
    /**
     * Setting a key again keeps the newest value; nulls stay here but never reach analytics.
     */
    private val params = LinkedHashMap<String, Any?>()

    fun guid(guid: String?) = apply { params["guid"] = guid }

    fun errorMessage(message: String?) = apply { params["error_msg"] = message }

    fun response(response: String?) = apply { params["response"] = response }

    fun responseCode(code: Int) = apply { params["response_code"] = code }

    fun uri(uri: String?) = apply { params["uri"] = uri }

    fun trapUri(uri: Uri?) = apply { params["trap_uri"] = uri?.toString() }

    fun gucCookie(cookie: String?) = apply { params["guc_cookie"] = cookie }

    fun duration(durationMs: Long) = apply { params["duration"] = durationMs }

    fun logEvent(context: Context, name: String) {
        PrivacyLogger.d("PrivacyLog", "$name $params")
        OathAnalytics.logEvent(
            name, Config.EventType.STANDARD, Config.EventTrigger.UNCATEGORIZED,
            EventParamMap.withDefaults().sdkName(SDK_NAME).customParams(params.filterValues { it != null })
        )
    }

    /** Sends the event for the share of users the remote config samples (all by default). */
    fun logEventWithSample(context: Context, name: String) {
        // nextInt(100) gives 0 to 99, so 100 always sends, 0 never sends, and 30 sends about three
        // calls in ten.
        if (Random.nextInt(100) < PrivacyRemoteConfigManager.getSamplePercentage(context)) {
            logEvent(context, name)
        }
    }

    fun logException(context: Context, name: String, exception: Exception) {
        // Replaces any earlier exception parameter, so reusing one builder reports only the latest
        // exception.
        params["exception"] = exception.toString()
        logEvent(context, name)
    }

    fun logTelemetry(name: String) {
        OathAnalytics.logTelemetryEvent(name, params.filterValues { it != null }, false)
    }

    companion object {
        private const val SDK_NAME = "privacy"

        @JvmStatic
        fun with() = PrivacyLog()
    }
}
