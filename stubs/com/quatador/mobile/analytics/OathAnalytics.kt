// Stand-in for the outside analytics SDK (no registry serves it, and its reporting host is not rebuilt):
// it keeps the settings the app gives at start, answers the space id, and writes events to the log
// instead of sending them.
package com.quatador.mobile.analytics

import android.app.Application
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView

object OathAnalytics {
    private const val TAG = "OathAnalytics"

    fun interface CompletionCallback {
        fun onCompleted(errorCode: Int)
    }

    class Builder internal constructor(private val application: Application, private val spaceId: Long) {
        private var flavor = Config.Flavor.PRODUCTION
        private var logLevel = Config.LogLevel.BASIC

        fun flavor(flavor: Config.Flavor) = apply { this.flavor = flavor }

        fun logLevel(logLevel: Config.LogLevel) = apply { this.logLevel = logLevel }

        fun init() {
            OathAnalytics.application = application
            OathAnalytics.spaceId = spaceId
            OathAnalytics.flavor = flavor
            OathAnalytics.logLevel = logLevel
        }
    }

    @Volatile private var application: Application? = null
    @Volatile private var spaceId: Long? = null
    @Volatile private var flavor = Config.Flavor.PRODUCTION
    @Volatile private var logLevel = Config.LogLevel.NONE
    @Volatile private var comscoreEnabled = false

    @JvmStatic
    fun with(application: Application, spaceId: Long) = Builder(application, spaceId)

    @JvmStatic
    fun enableComscore() {
        comscoreEnabled = true
    }

    /** The space id given at init, or null before init. */
    @JvmStatic
    fun applicationSpaceId(): String? = spaceId?.toString()

    @JvmStatic
    fun logEvent(eventName: String, eventType: Config.EventType, eventTrigger: Config.EventTrigger, params: EventParamMap?) {
        write("event $eventName type=$eventType trigger=$eventTrigger params=${params?.toMap()}")
    }

    @JvmStatic
    fun logTelemetryEvent(name: String, params: Map<String, *>?, userInteraction: Boolean) {
        write("telemetry $name userInteraction=$userInteraction params=$params")
    }

    @JvmStatic
    fun logTelemetry(name: String, url: String, durationMs: Long, statusCode: Int, params: TelemetryParamMap?) {
        write("telemetry $name url=$url duration=$durationMs status=$statusCode params=${params?.toMap()}")
    }

    @JvmStatic
    fun logTelemetry(name: String, url: String, statusCode: Int, params: TelemetryParamMap?) {
        write("telemetry $name url=$url status=$statusCode params=${params?.toMap()}")
    }

    /** Lets the page keep the app's cookies (its own and third-party), then reports 0 (done). */
    @JvmStatic
    fun trackWebView(webView: WebView, callback: CompletionCallback) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        callback.onCompleted(0)
    }

    private fun write(message: String) {
        if (application == null || logLevel == Config.LogLevel.NONE) return
        if (logLevel == Config.LogLevel.VERBOSE || flavor != Config.Flavor.PRODUCTION) {
            Log.d(TAG, message)
        }
    }
}
