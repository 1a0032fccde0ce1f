package com.dratemex.mobile.client.android.om;

import androidx.annotation.NonNull;

import com.dratemex.mobile.client.android.analytics.TelemetryListener;
import com.dratemex.mobile.client.android.analytics.events.player.AnalyticsCollector;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;

/**
 * A telemetry listener that handles each event in the collector method for its kind (the event
 * picks it); kinds it has no method for are ignored.
 */
public interface CollectorTelemetryListener extends TelemetryListener, AnalyticsCollector {

    @Override
    default void onEvent(@NonNull TelemetryEvent event) {
        event.processTelemetryEvent(this);
    }

    @Override
    default void processTelemetryEvent(@NonNull TelemetryEvent event) {
    }
}
