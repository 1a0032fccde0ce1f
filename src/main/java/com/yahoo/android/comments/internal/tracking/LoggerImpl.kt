/*
 * Sends each comments SDK event to OathAnalytics. The caller's params go in as custom params, with
 * the SDK name added. When the logger is built with debuggable true, it first writes a sorted
 * summary of those params to logcat.
 */
package com.yahoo.android.comments.internal.tracking

import android.util.Log
import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics

class LoggerImpl(private val debuggable: Boolean) : Logger {

    fun isDebuggable() = debuggable

    override fun log(event: CommentsSDKEvent, params: Map<String, String>) {
        val eventName = event.eventName
        val eventType = event.eventType
        val customParams = EventParamMap.withDefaults().customParams(params).sdkName(TrackingConstants.Values.SDK_NAME)

        // The debug dump is optional, but the analytics call below runs whether or not debuggable
        // is set.
        if (debuggable) {
            logEventDetails(eventName, eventType, customParams)
        }

        OathAnalytics.logEvent(eventName, eventType, event.eventTrigger, customParams)
    }

    private fun logEventDetails(eventName: String, eventType: Config.EventType, customParams: EventParamMap) {
        val logMsg = StringBuilder()
        logMsg.append(" == EVENT: $eventName ${eventType.name}\n")
        // Keys are sorted so the dump keeps a stable order, and any value that is not a String is
        // dropped by the as? cast.
        customParams.get(Config.EventParam.CUSTOM_PARAMS)?.apply {
             this.keys.sorted()
                 .forEach { key ->
                     (customParams.get(Config.EventParam.CUSTOM_PARAMS)?.get(key) as? String)?.run {
                         logMsg.append("==  $key : $this\n")
                     }
                 }
        }
        // trimEnd removes the newline left after the last entry.
        Log.i("LoggerImpl", logMsg.toString().trimEnd())
    }

    companion object
}
