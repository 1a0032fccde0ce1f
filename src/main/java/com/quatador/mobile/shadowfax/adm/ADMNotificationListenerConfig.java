/*
 * Builder collects ADM filters in the order added. build hands a fresh copy to the config, which
 * wraps it read-only, so a built list cannot be changed by callers or by later additions to the
 * builder.
 */
package com.quatador.mobile.shadowfax.adm;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The filters an ADM notification module dispatches to.
 */
public final class ADMNotificationListenerConfig {
    private final List<ShadowfaxADMNotificationFilter> filters;

    private ADMNotificationListenerConfig(List<ShadowfaxADMNotificationFilter> filters) {
        this.filters = Collections.unmodifiableList(filters);
    }

    @NonNull
    public List<ShadowfaxADMNotificationFilter> getNotificationFilters() {
        return filters;
    }

    public static final class Builder {
        private final List<ShadowfaxADMNotificationFilter> filters = new ArrayList<>();

        public Builder addNotificationFilter(@NonNull ShadowfaxADMNotificationFilter filter) {
            filters.add(filter);
            return this;
        }

        public ADMNotificationListenerConfig build() {
            // Without this copy, the read-only view would still show filters added to the builder
            // later.
            return new ADMNotificationListenerConfig(new ArrayList<>(filters));
        }
    }
}
