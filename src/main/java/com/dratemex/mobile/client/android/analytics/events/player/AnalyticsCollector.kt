/*
 * Events such as AdOverlayInfoEvent override processTelemetryEvent to pass this, so overload
 * resolution picks the method for their own type; a collector overrides only the kinds it needs,
 * and the others fall through to the general method.
 */
package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.analytics.events.playerui.ExperienceUpdateEvent

/**
 * Collects telemetry events for an analytics backend, one method per kind of event; kinds without
 * their own method go to the general one.
 */
interface AnalyticsCollector {
    fun processTelemetryEvent(event: TelemetryEvent)

    /**
     * The upcast is needed: without it, this call would resolve to this same overload and recurse
     * forever.
     */
    fun processTelemetryEvent(event: ExperienceUpdateEvent) = processTelemetryEvent(event as TelemetryEvent)

    fun processTelemetryEvent(event: AdOverlayInfoEvent) = processTelemetryEvent(event as TelemetryEvent)

    fun processTelemetryEvent(event: LiveInStreamBreakItemCreatedEvent) = processTelemetryEvent(event as TelemetryEvent)

    fun processTelemetryEvent(event: LiveInStreamBreakItemStartedEvent) = processTelemetryEvent(event as TelemetryEvent)

    fun processTelemetryEvent(event: ContainerViewChangedEvent) = processTelemetryEvent(event as TelemetryEvent)

    fun processTelemetryEvent(event: ContainerLayoutChangedEvent) = processTelemetryEvent(event as TelemetryEvent)

    fun processTelemetryEvent(event: OMDisabledEvent) = processTelemetryEvent(event as TelemetryEvent)

    fun processTelemetryEvent(event: PlayerReleasedEvent) = processTelemetryEvent(event as TelemetryEvent)
}
