package com.valsatec.fireplace.core.tracking.interfaces

import com.quatador.mobile.analytics.Config
import com.valsatec.fireplace.core.tracking.FireplaceAnalytics

import java.util.HashMap

/**
 * Base definition for an Analytics Helper that hooks up to any Analytics SDK
 */
interface IOathAnalyticsHelper {

    /**
     * Logs events
     * @param eventName is the unique Event Code of the event
     * @param eventTrigger is the trigger of the event's execution
     * @param eventType is what type of event this is
     * @param isUserInteraction is whether this is a user interaction or not
     * @param parameters are any additional parameters for the event
     */
    fun logEvent(
        eventName: FireplaceAnalytics.FlurryEvents,
        eventTrigger: Config.EventTrigger,
        eventType: Config.EventType,
        isUserInteraction: Boolean,
        parameters: HashMap<String, String>,
        additionalTrackingParams: HashMap<String, String>? = null
    )
}
