package com.quatador.mobile.platform.phoenix.core

import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics

/** Sends the account library's events through the app's analytics. */
object AnalyticsTracker {
    private const val SDK_NAME = "phnx"
    private const val PARAM_REASON = "p_e_msg"
    private const val PARAM_ERROR_CODE = "p_e_code"

    @JvmStatic
    fun getInstance(): AnalyticsTracker = this

    @JvmStatic
    fun logEvent(name: String, params: Map<String, *>?) {
        send(name, params, false)
    }

    @JvmStatic
    fun logUserEvent(name: String, params: Map<String, *>?) {
        send(name, params, true)
    }

    @JvmStatic
    fun trackEvent(name: String, params: Map<String, *>?) {
        send(name, params, false)
    }

    @JvmStatic
    fun trackEventWithReason(name: String, reason: String?) {
        send(name, reason?.let { mapOf(PARAM_REASON to it) }, false)
    }

    @JvmStatic
    fun logErrorEvent(name: String, errorCode: Int) {
        send(name, mapOf(PARAM_ERROR_CODE to errorCode.toString()), false)
    }

    @JvmStatic
    fun logErrorEvent(name: String, errorMessage: String?) {
        trackEventWithReason(name, errorMessage)
    }

    @JvmStatic
    fun trackErrorEvent(errorCode: Int, name: String, reason: String?) {
        val params = LinkedHashMap<String, Any?>()
        params[PARAM_ERROR_CODE] = errorCode.toString()
        reason?.let { params[PARAM_REASON] = it }
        send(name, params, false)
    }

    private fun send(name: String, params: Map<String, *>?, userInteraction: Boolean) {
        val eventParams = EventParamMap.withDefaults().sdkName(SDK_NAME).userInteraction(userInteraction)
        params?.let { eventParams.customParams(it) }
        OathAnalytics.logEvent(name, Config.EventType.STANDARD, Config.EventTrigger.UNCATEGORIZED, eventParams)
    }
}
