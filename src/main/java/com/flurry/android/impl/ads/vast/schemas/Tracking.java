/*
 * Pairs one tracking event with one URL string, assembled through a nested builder that sets
 * fields on a single Tracking and returns it from build; either field is null if not set.
 */
package com.flurry.android.impl.ads.vast.schemas;

import com.flurry.android.impl.ads.vast.enums.TrackingEvent;

public class Tracking {

    public TrackingEvent trackingEvent;

    public String trackingUrl;

    public static class Builder {

        public final Tracking tracking;

        public Builder() {
            tracking = new Tracking();
        }

        public Builder trackingEvent(TrackingEvent trackingEvent) {
            tracking.trackingEvent = trackingEvent;
            return this;
        }

        public Builder trackingUrl(String trackingUrl) {
            tracking.trackingUrl = trackingUrl;
            return this;
        }

        /**
         * Hands back the same object on every call.
         */
        public Tracking build() {
            return tracking;
        }
    }

    public TrackingEvent getTrackingEvent() {
        return trackingEvent;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }
}
