package com.dratemex.mobile.client.android.player.listeners

import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.player.PlayerConfig
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * Cancels the ad of a player when the config allows it: cancelAd skips the ad that plays (when
 * cancelAd is on), mayCancelAdRequest skips it while the player moves between items (when
 * cancelAdDuringTransition is on and no content has started since the last play request).
 */
class AdRequestCanceler(private val player: VDMSPlayer, private val playerConfig: PlayerConfig) : TelemetryListener {
    private var adsLoader: ImaAdsLoader? = null
    private var inTransition = false

    fun setAdsLoader(adsLoader: ImaAdsLoader) {
        this.adsLoader = adsLoader
    }

    fun cancelAd() {
        if (playerConfig.cancelAd && player.isPlayingAd) {
            adsLoader?.skipAd()
        }
    }

    fun mayCancelAdRequest() {
        if (playerConfig.cancelAdDuringTransition && inTransition) {
            adsLoader?.skipAd()
        }
    }

    override fun onEvent(event: TelemetryEvent) {
        when (TelemetryEventType.fromString(event.type())) {
            TelemetryEventType.PLAY_REQUESTED -> inTransition = true
            TelemetryEventType.CONTENT_STARTED, TelemetryEventType.VIDEO_STARTED -> inTransition = false
            else -> {}
        }
    }
}
