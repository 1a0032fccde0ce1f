// Stand-in for the video SDK's HLS live mid-roll ad tracking (an ad service that is not served): it
// attaches nothing to the player, so live ad breaks are not reported.
package com.yahoo.mobile.client.android.hlslivemidroll

import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.yahoo.mobile.client.android.adevtprocessors.processors.VastEventProcessorImpl

class HlsLiveMidrollSingleAdTelemetryProcessorFactory(
    private val player: VDMSPlayer,
    private val vastEventProcessor: VastEventProcessorImpl,
)
