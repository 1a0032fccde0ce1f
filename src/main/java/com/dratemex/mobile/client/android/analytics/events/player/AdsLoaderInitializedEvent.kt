package com.dratemex.mobile.client.android.analytics.events.player

/**
 * The player's ads loader was built or bound to the player again.
 */
class AdsLoaderInitializedEvent : TelemetryEvent() {
    override fun type(): String = "ADS_LOADER_INITIALIZED"
}
