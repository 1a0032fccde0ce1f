package com.yahoo.mobile.client.android.yvideosdk.analytics

import android.net.Uri
import android.os.Handler
import android.util.Log
import com.yahoo.mobile.client.android.OathVideoAnalyticsConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the video SDK's analytics and warning beacons (GET requests with the values as query
 * parameters) to the analytics host of the config, one after another on the given background
 * handler. A beacon that can't be sent is dropped.
 */
class SnoopyManager(private val config: OathVideoAnalyticsConfig, private val handler: Handler) {

    enum class Params(val key: String) {
        EVENT_TAG_KEY("evt"),
        SITE("site"),
        ERROR_CODE("errc"),
        REASON("reason"),
        EVENT_TYPE("etype"),
        MEDIA_ID("vid"),
        SESSION("sid"),
    }

    class ParamBuilder private constructor() {
        internal val params = LinkedHashMap<String, String>()

        fun withParam(param: Params, value: String?): ParamBuilder = apply {
            if (value != null) params[param.key] = value
        }

        companion object {
            @JvmStatic
            fun newInstance() = ParamBuilder()
        }
    }

    /** A warning beacon: the error code and reason added to the given values. */
    fun logWarn(paramBuilder: ParamBuilder, errorCode: String, reason: String) {
        paramBuilder.withParam(Params.ERROR_CODE, errorCode).withParam(Params.REASON, reason)
        Log.w(TAG, "warning $errorCode: $reason")
        send(paramBuilder)
    }

    fun logEvent(paramBuilder: ParamBuilder) = send(paramBuilder)

    /** The beacon URL of the values, or null when no analytics host is set. */
    fun beaconUrl(paramBuilder: ParamBuilder): String? {
        if (config.hostName.isBlank()) return null
        val builder = Uri.parse(config.hostName).buildUpon().appendPath("p.gif")
        builder.appendQueryParameter("app", config.appName)
        paramBuilder.params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    private fun send(paramBuilder: ParamBuilder) {
        val url = beaconUrl(paramBuilder) ?: return
        handler.post {
            var connection: HttpURLConnection? = null
            try {
                connection = (URL(url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = TIMEOUT_MS
                    readTimeout = TIMEOUT_MS
                }
                connection.responseCode
            } catch (e: IOException) {
                Log.d(TAG, "beacon not sent: $e")
            } finally {
                connection?.disconnect()
            }
        }
    }

    private companion object {
        const val TAG = "SnoopyManager"
        const val TIMEOUT_MS = 5_000
    }
}
