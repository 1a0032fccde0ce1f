package com.quatador.mobile.ads.sponsoredmoments.analytics;

public class TrackingUtil {
    /**
     * Each constant is constructed with a lowercase event name string.
     */
    public enum SMAdEvents {

        SPONSORED_MOMENTS_PROMOTION_VIEW_CTA("sponsored_moments_promotion_view_cta");
    	SMAdEvents(String event) {
    	}
    }
}
