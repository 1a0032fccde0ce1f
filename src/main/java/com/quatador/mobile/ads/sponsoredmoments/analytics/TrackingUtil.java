/*
 * Names the sponsored-moments analytics events and forwards them to OathAnalytics. Each enum
 * constant carries the snake_case name that is actually logged. The static helper sends it as a
 * standard event with default parameters plus the caller's custom ones.
 */
package com.quatador.mobile.ads.sponsoredmoments.analytics;

import com.quatador.mobile.analytics.Config;
import com.quatador.mobile.analytics.EventParamMap;
import com.quatador.mobile.analytics.OathAnalytics;

import java.util.Map;

public class TrackingUtil {
    /**
     * The logged name comes from eventName, not from the constant's Java name. Renaming a constant
     * does not change what is reported.
     */
    public enum SMAdEvents {

        SPONSORED_MOMENTS_PROMOTION_VIEW_CTA("sponsored_moments_promotion_view_cta"),
        GRAPHICAL_AD_CAROUSEL_CARD_TAP("graphical_ad_carousel_card_tap"),
        SM_CAROUSEL_AD_PORTRAIT_BACKGROUND_MISSING("sm_carousel_ad_portrait_background_missing"),
        SM_DYNAMIC_CAROUSEL_CARD_IMPRESSION("sm_dynamic_carousel_card_impression"),
        SM_DYNAMIC_CAROUSEL_CARD_TAP("sm_dynamic_carousel_card_tap"),
        SPONSORED_MOMENTS_AD_FEEDBACK_GIVE_FEEDBACK("sponsored_moments_ad_feedback_give_feedback"),
        SPONSORED_MOMENTS_AD_FEEDBACK_GIVE_FEEDBACK_OPTIONS_ERROR("sponsored_moments_ad_feedback_give_feedback_options_error"),
        SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_CLICK("sponsored_moments_ad_feedback_intent_click"),
        SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_SWIPE("sponsored_moments_ad_feedback_intent_swipe"),
        SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE("sponsored_moments_ad_feedback_negative"),
        SPONSORED_MOMENTS_AD_FEEDBACK_POSITIVE("sponsored_moments_ad_feedback_positive"),
        SPONSORED_MOMENTS_AD_PANORAMA_SCROLL("sponsored_moments_ad_panorama_scroll");

        public final String eventName;

    	SMAdEvents(String event) {
    	    eventName = event;
    	}
    }

    /** Logs one sponsored-moments event with its trigger and parameters to the app's analytics. */
    public static void logSponsorsMomentAdEvent(SMAdEvents event, Config.EventTrigger trigger, Map<String, ?> params) {
        // userInteraction is true only for the TAP trigger; every other trigger is logged as not
        // user-initiated. Custom params are layered on top of the defaults.
        OathAnalytics.logEvent(event.eventName, Config.EventType.STANDARD, trigger,
                EventParamMap.withDefaults().customParams(params).userInteraction(trigger == Config.EventTrigger.TAP));
    }
}
