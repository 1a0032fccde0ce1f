/*
 * Immutable list of FCM filters. The builder adds them in order, and build passes a copy that the
 * config wraps read-only, so neither callers nor later builder calls change a built config.
 */
package com.quatador.mobile.shadowfax.fcm;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The filters an FCM notification module dispatches to.
 */
public final class FCMNotificationListenerConfig {
    private final List<ShadowfaxFCMNotificationFilter> filters;

    private FCMNotificationListenerConfig(List<ShadowfaxFCMNotificationFilter> filters) {
        this.filters = Collections.unmodifiableList(filters);
    }

    @NonNull
    public List<ShadowfaxFCMNotificationFilter> getNotificationFilters() {
        return filters;
    }

    public static final class Builder {
        private final List<ShadowfaxFCMNotificationFilter> filters = new ArrayList<>();

        public Builder addNotificationFilter(@NonNull ShadowfaxFCMNotificationFilter filter) {
            filters.add(filter);
            return this;
        }

        public FCMNotificationListenerConfig build() {
            // Copying here keeps each built config independent of the builder and of configs built
            // before it.
            return new FCMNotificationListenerConfig(new ArrayList<>(filters));
        }
    }
}
