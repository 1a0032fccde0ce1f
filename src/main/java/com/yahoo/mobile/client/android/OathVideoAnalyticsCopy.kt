package com.yahoo.mobile.client.android

import com.yahoo.mobile.client.android.yvideosdk.analytics.SnoopyManager

/**
 * The same playback beacons as [OathVideoAnalytics], sent a second time under their own tag
 * while analytics is being moved onto the player's telemetry (the two can then be compared).
 */
class OathVideoAnalyticsCopy(config: OathVideoAnalyticsConfig, snoopyManager: SnoopyManager) :
    OathVideoAnalytics(config, "VC", snoopyManager)
