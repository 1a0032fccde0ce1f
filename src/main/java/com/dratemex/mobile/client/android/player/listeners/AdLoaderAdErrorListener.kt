package com.dratemex.mobile.client.android.player.listeners

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * The ads loader's error listener: an ad error does not stop content, it is logged for the player.
 */
class AdLoaderAdErrorListener(private val player: VDMSPlayer) : AdErrorEvent.AdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
        val error = event.error
        TinyLoggerBase.logE("AdError", "playerId=${player.playerId} code=${error.errorCodeNumber} ${error.message}", error)
    }
}
