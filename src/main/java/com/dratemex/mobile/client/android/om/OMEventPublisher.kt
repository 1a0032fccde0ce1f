package com.dratemex.mobile.client.android.om

import android.view.View
import com.iab.omid.library.yahooinc1.adsession.media.PlayerState
import com.iab.omid.library.yahooinc1.adsession.media.Position

/**
 * Receives the events of one ad measurement session, from its creation to its finish. An
 * [OMEventMultiplexer] hands each call to several publishers; the exception the first one threw
 * for the call is set on the others while they handle it.
 */
interface OMEventPublisher {
    fun createSession()
    fun registerAdView(adView: View)
    fun onAddFriendlyObstruction(view: View)
    fun onRemoveFriendlyObstruction(view: View)
    fun onRemoveAllFriendlyObstructions()
    fun onNonSkippableAdLoaded(autoplay: Boolean, position: Position)
    fun impressionOccurred()
    fun onStart(duration: Float, playerAudioLevel: Float)
    fun onFirstQuartile()
    fun onMidpoint()
    fun onThirdQuartile()
    fun onComplete()
    fun onPaused()
    fun onResumed()
    fun onBufferStart()
    fun onBufferFinish(currentPlayTimeMs: Long, timeAfterStallStartMs: Long, videoTimeoutMs: Long)
    fun onVolumeChanged(volumeBegin: Float, volumeEnd: Float)
    fun onPlayerStateChanged(playerState: PlayerState)
    fun onFinish()
    fun setOMException(throwable: Throwable?)
    fun clearOmException()
}
