/*
 * Sends one event to OathAnalytics for FireplaceAnalytics. It writes the SDK tag and the caller's
 * extra parameters into the given map, in place, and then resolves a numeric event space id.
 * Finally it builds the event from default parameters plus the map, space id, SDK name and
 * user-interaction flag.
 */
package com.valsatec.fireplace.core.tracking

import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics
import com.valsatec.fireplace.core.tracking.FireplaceAnalytics.Companion.KEY_SDK
import com.valsatec.fireplace.core.tracking.FireplaceAnalytics.Companion.SDK_NAME
import com.valsatec.fireplace.core.tracking.interfaces.IOathAnalyticsHelper
import java.util.HashMap

internal class OathAnalyticsHelper : IOathAnalyticsHelper {
    override fun logEvent(
        eventName: FireplaceAnalytics.FlurryEvents,
        eventTrigger: Config.EventTrigger,
        eventType: Config.EventType,
        isUserInteraction: Boolean,
        parameters: HashMap<String, String>,
        additionalTrackingParams: HashMap<String, String>?
    ) {
        // Set before the merge, so an extra sdk_name entry replaces it among the custom params,
        // while the builder's sdkName stays SDK_NAME.
        parameters[KEY_SDK] = SDK_NAME
        // Extra entries overwrite keys already in the map. An extra aid, for example, replaces the
        // one FireplaceAnalytics set.
        additionalTrackingParams?.run {
            keys.forEach { key ->
                get(key)?.let { value ->
                    parameters[key] = value
                }
            }
        }
        val builder = with(EventParamMap.Companion) { withDefaults() }

        // Stays 0 when the space id is null or not a whole number.
        var eventSpaceId = 0L
        try {
            eventSpaceId =
                    OathAnalytics.applicationSpaceId()?.toLong() ?: eventSpaceId
        } catch (e: NumberFormatException) {
            // No Op
        }

        // Sends the enum's value string as the event name, not the constant's name.
        OathAnalytics.logEvent(
                eventName.value,
                eventType,
                eventTrigger,
                builder.customParams(parameters).eventSpaceId(eventSpaceId).sdkName(
                        SDK_NAME
                ).userInteraction(isUserInteraction)
        )
    }
}
