/*
 * Implements OMEventPublisher by writing each event to the Android debug log instead of forwarding
 * it anywhere, so every callback becomes one log line. Each line is tagged with the custom
 * reference data string and the currently stored exception. That exception is shared state:
 * setOMException stores it and clearOmException removes it, and until it is cleared it appears on
 * every later event line.
 */
package com.dratemex.mobile.client.android.om

import android.util.Log
import android.view.View

import com.iab.omid.library.yahooinc1.adsession.media.PlayerState
import com.iab.omid.library.yahooinc1.adsession.media.Position
import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.mediaitemprovider.data.OMCustomReferenceData

@InternalApi
class OMEventPublisherToLog : OMEventPublisher {

    /**
     * Stores the reference text as given; it is fixed for the life of the instance.
     */
    constructor(customReferenceData: String) {
        this.customReferenceData = customReferenceData
    }

    /**
     * Converts the structured reference data to its string form once, so every log line repeats
     * that same text.
     */
    constructor(customReferenceData: OMCustomReferenceData) : this(customReferenceData.toString())

    val customReferenceData: String
    /**
     * Holds the last throwable passed to setOMException; null means none, which logEvent prints as
     * "no exception".
     */
    var omException: Throwable? = null

    private fun logEvent(eventMsg: String) {
        // Each line reads customReferenceData=..., then the event message, then either "no
        // exception" or the exception's string form.
        Log.d("OMEventPublisherToLog", " customReferenceData=$customReferenceData, $eventMsg${if (omException == null) " no exception" else " $omException"}")
    }

    override fun clearOmException() {
        omException = null
    }

    override fun createSession() {
        logEvent("--------createSession-------")
    }

    override fun impressionOccurred() {
        logEvent("impressionOccurred")
    }

    override fun onAddFriendlyObstruction(view: View) {
        logEvent("onAddFriendlyObstruction{$view}")
    }

    /**
     * Only the event name is logged; the three timing arguments are not included in the line.
     */
    override fun onBufferFinish(currentPlayTimeMs: Long, timeAfterStallStartMs: Long, videoTimeoutMs: Long) {
        logEvent("onBufferFinish")
    }

    override fun onBufferStart() {
        logEvent("onBufferStart")
    }

    override fun onComplete() {
        logEvent("onComplete")
    }

    override fun onFinish() {
        // The hash marks set the end event apart from the rest in the log, matching the dashes
        // around createSession.
        logEvent("#####onFinish#####")
    }

    override fun onFirstQuartile() {
        logEvent("onFirstQuartile")
    }

    override fun onMidpoint() {
        logEvent("onMidpoint")
    }

    override fun onNonSkippableAdLoaded(autoplay: Boolean, position: Position) {
        logEvent("onNonSkippableAdLoaded{autoplay=$autoplay position=$position}")
    }

    override fun onPaused() {
        logEvent("onPaused()")
    }

    override fun onPlayerStateChanged(playerState: PlayerState) {
        logEvent("onPlayerStateChanged{playerState=$playerState}")
    }

    override fun onRemoveAllFriendlyObstructions() {
        logEvent("onRemoveAllFriendlyObstructions")
    }

    override fun onRemoveFriendlyObstruction(view: View) {
        logEvent("onRemoveFriendlyObstruction{$view}")
    }

    override fun onResumed() {
        logEvent("onResumed")
    }

    override fun onStart(duration: Float, playerAudioLevel: Float) {
        logEvent("onStart{duration=$duration playerAudioLevel=$playerAudioLevel}")
    }

    override fun onThirdQuartile() {
        logEvent("onThirdQuartile")
    }

    override fun onVolumeChanged(volumeBegin: Float, volumeEnd: Float) {
        logEvent("onVolumeChanged: volumeBegin: $volumeBegin volumeEnd: $volumeEnd")
    }

    override fun registerAdView(adView: View) {
        logEvent("registerAdView{$adView}")
    }

    /**
     * Passing null here has the same effect as calling clearOmException.
     */
    override fun setOMException(throwable: Throwable?) {
        omException = throwable
    }

    @InternalApi
    companion object
}
