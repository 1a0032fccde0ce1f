/*
 * Buffers sponsored-moments telemetry until the SDK is ready, then forwards each event as a name
 * and parameter map to the app's analytics. logTelemetryEvent either queues an event or sends it,
 * depending on a ready flag that only processDeferredEvents sets. The queue and the flag are read
 * and written under the queue's lock. The two latency helpers build a parameter map from a metric
 * object and go through logTelemetryEvent, so they are deferred the same way. send is the single
 * exit point.
 */
package com.quatador.mobile.ads.sponsoredmoments.analytics

import android.util.Log
import com.quatador.mobile.analytics.OathAnalytics
import java.util.LinkedList

/**
 * Telemetry of the sponsored-moments SDK: events go to the app's analytics as telemetry events.
 * Events logged before the SDK is set up (SMAdManager.setupWithConfig ends with
 * processDeferredEvents) wait in order and go out then.
 */
open class Analytics {

    /**
     * Only the string reaches analytics, so editing a string changes the reported event name while
     * renaming a constant does not.
     */
    enum class EventNames(val eventName: String) {
        GAM_AD_CALL_REQUEST("sm_gam_ad_call_request"),
        GAM_AD_CALL_RESPONSE_STATUS("sm_gam_ad_call_response_status"),
        GAM_AD_CLICKED_EVENT("sm_gam_ad_clicked_event"),
        GAM_AD_CLOSE_EVENT("sm_gam_ad_close_event"),
        GAM_AD_IMPRESSION_EVENT("sm_gam_ad_impression_event"),
        GAM_AD_LOAD_EVENT("sm_gam_ad_load_event"),
        GAM_AD_META_EXCEPTION("sm_gam_ad_meta_exception"),
        GAM_PLACEHOLDER_EVENT("sm_gam_placeholder_event"),
        GAM_SDK_INIT_STATUS("sm_gam_sdk_init_status"),
        PREBID_FAILURE("sm_prebid_failure"),
        PREBID_FETCH_DEMAND("sm_prebid_fetch_demand"),
        PREBID_FETCH_STATUS("sm_prebid_fetch_status"),
        PREBID_INIT_STATUS("sm_prebid_init_status"),
        PREBID_RENDER_SUCCESS("sm_prebid_render_success"),
        PREBID_WINNER_SUCCESS("sm_prebid_winner_success"),
        SPONSORED_MOMENTS_AD_INFO_ICON_TAPPED("sm_sponsored_moments_ad_info_icon_tapped"),
        SPONSORED_MOMENTS_AD_MISSING_IN_AD_VIEW_REQUEST("sm_sponsored_moments_ad_missing_in_ad_view_request"),
        TABOOLA_AD_CLICK_EVENT("sm_taboola_ad_click_event"),
        TABOOLA_AD_FEEDBACK_NEGATIVE_ACTION_CLICK("sm_taboola_ad_feedback_negative_action_click"),
        TABOOLA_AD_FEEDBACK_WHY_THIS_AD_ACTION_CLICK("sm_taboola_ad_feedback_why_this_ad_action_click"),
        TABOOLA_API_AXID_BLOCK_BY_USER_CONSENT("sm_taboola_api_axid_block_by_user_consent"),
        TABOOLA_AXID_EMPTY_EVENT("sm_taboola_axid_empty_event"),
        TABOOLA_AXID_NOT_EMPTY_EVENT("sm_taboola_axid_not_empty_event"),
        TABOOLA_FIRST_STREAM_AD_RESPONSE_TIME("sm_taboola_first_stream_ad_response_time"),
        TABOOLA_NATIVE_AD_ON_CLICK_ERROR("sm_taboola_native_ad_on_click_error"),
        TABOOLA_NATIVE_SINGLE_AD_REQUEST_FAILED("sm_taboola_native_single_ad_request_failed"),
        TABOOLA_NATIVE_SINGLE_AD_RESPONSE_TIME("sm_taboola_native_single_ad_response_time"),
        TABOOLA_NATIVE_STREAM_AD_REQUEST_FAILED("sm_taboola_native_stream_ad_request_failed"),
        TABOOLA_SINGLE_AD_REQUEST_FAILED("sm_taboola_single_ad_request_failed"),
        TABOOLA_SINGLE_AD_RESPONSE_TIME("sm_taboola_single_ad_response_time"),
        TABOOLA_STREAM_AD_REQUEST_FAILED("sm_taboola_stream_ad_request_failed"),
        TABOOLA_TOTAL_STREAM_AD_RESPONSE_TIME("sm_taboola_total_stream_ad_response_time"),
        AD_LATENCY("sm_ad_latency"),
        TABOOLA_AD_LATENCY("sm_taboola_ad_latency")
    }

    /**
     * Events logged while not ready, in arrival order; this list is also the lock that guards both
     * itself and ready.
     */
    private val deferredEvents = LinkedList<Pair<EventNames, Map<String, Any?>>>()
    /**
     * Starts false and is set true by processDeferredEvents; nothing sets it back to false.
     */
    private var ready = false

    @JvmOverloads
    open fun logTelemetryEvent(event: EventNames, params: Map<String, Any?> = emptyMap()) {
        // Checking ready and queueing under one lock keeps an event from landing in the queue
        // after processDeferredEvents has taken its copy, where nothing would send it.
        synchronized(deferredEvents) {
            if (!ready) {
                deferredEvents.add(event to params)
                return
            }
        }
        // Sent outside the lock, so a slow analytics call does not hold up other threads that are
        // logging.
        send(event, params)
    }

    /** Sends the events logged before setup, oldest first; later events go out at once. */
    open fun processDeferredEvents() {
        val pending: List<Pair<EventNames, Map<String, Any?>>>
        synchronized(deferredEvents) {
            ready = true
            // The copy and clear happen under the lock and the sending happens outside it; a
            // second call finds the queue empty and sends nothing.
            pending = ArrayList(deferredEvents)
            deferredEvents.clear()
        }
        pending.forEach { (event, params) -> send(event, params) }
    }

    /** The latency of a GAM ad, sent once the ad made its impression. */
    open fun logAdLatencyOTelEvent(adLatency: AdLatencyMetric?, adUnitString: String) {
        adLatency ?: return
        // toParams gives each time relative to ad_request, or null if it is not reached yet: with
        // ad_request 1000, ad_call 1040 and ad_impression 0, ad_call is 40 and ad_impression is
        // null; the ad unit is added under adUnitString.
        logTelemetryEvent(EventNames.AD_LATENCY, adLatency.toParams() + ("adUnitString" to adUnitString))
    }

    /** The latency of a Taboola ad, sent once the ad is in its view container. */
    open fun logTaboolaAdLatencyOtelEvent(adLatency: TaboolaAdLatencyMetric) {
        logTelemetryEvent(EventNames.TABOOLA_AD_LATENCY, adLatency.toParams())
    }

    /**
     * Open so a subclass can capture events; this version writes a debug log line before handing
     * off to OathAnalytics.
     */
    protected open fun send(event: EventNames, params: Map<String, Any?>) {
        Log.d(TAG, "${event.eventName} $params")
        OathAnalytics.logTelemetryEvent(event.eventName, params, false)
    }

    companion object {
        private const val TAG = "SMAnalytics"
    }
}
