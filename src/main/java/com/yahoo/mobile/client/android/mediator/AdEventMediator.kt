/*
 * Routes ad and video telemetry events to a handler chosen by the mediator's current
 * PlaybackPhaseState, so the same event can be acted on differently in each phase. Each process
 * method asks the state for a handler bound to this mediator and forwards the event and the
 * IMASapiBreakDelegate to it. The changeStateTo methods assign the new state first and then
 * process the triggering event, so that event is handled by the new state's handler. The state is
 * the only mutable field, and Parcelize writes it into the parcel along with the debug flag.
 */
package com.yahoo.mobile.client.android.mediator

import android.os.Parcelable
import android.util.Log
import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.analytics.events.AdStartEvent
import com.dratemex.mobile.client.android.analytics.events.player.AdCompleteTelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.AdErrorTelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.HadAdOpportunityYetNoAdFoundTelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventWithMediaItem
import com.dratemex.mobile.client.android.analytics.events.player.VideoErrorEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoIncompleteWithBreakItemEvent
import com.dratemex.mobile.client.android.sapiMediaItemProvider.adsdelegate.IMASapiBreakDelegate
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.AdEventMediatorI
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.yahoo.mobile.client.android.processTelemetryEventWasInWrongAdMediatorState
import com.yahoo.mobile.client.android.adevtprocessors.extensions.getTAG
import kotlinx.parcelize.Parcelize

/**
 * Handles ad events passed in together with an [IMASapiBreakDelegate],
 * i.e. AdStartEvent, HadAdOpportunityYetNoAdFoundTelemetryEvent,
 * AdErrorTelemetryEvent, AdCompleteTelemetryEvent, VideoErrorEvent and
 * VideoIncompleteWithBreakItemEvent.
 * It also has its own state named [PlaybackPhaseState] and each event is forwarded to the
 * handler created for the current state, so different states can do different actions.
 *
 * ILLEGAL_STATE: entered when a telemetry event arrives in a state that should not receive it.
 * In debug builds an [IllegalStateException] is thrown instead. Any telemetry events sent while
 * in this state are ignored.
 *
 * @param currentPlaybackPhaseState state the mediator is currently in
 * @param isBuildConfigDebug throw on events sent in a wrong state instead of logging them
 */
@Parcelize
@InternalApi
data class AdEventMediator(
    var currentPlaybackPhaseState: PlaybackPhaseState,
    val isBuildConfigDebug: Boolean = false
    ) :
    Parcelable,
    AdEventMediatorI {

    /**
     * Resolves the handler on every call instead of keeping one, so a state change made while
     * handling one event applies to the next event with no extra bookkeeping.
     */
    private fun getCurrentPlaybackState(): IAdPlaybackPhaseState =
            currentPlaybackPhaseState.create(adEventMediator = this)

    /**
     * Private and reached only from the non-debug branch below; none of the public changeStateTo
     * methods checks the current state, so any of them can still move the mediator out of
     * ILLEGAL_STATE.
     */
    private fun changeStateToIllegalState() {
        currentPlaybackPhaseState = PlaybackPhaseState.ILLEGAL_STATE
    }

    /**
     * The phase that is logged and reported is the playbackPhaseState argument given by the
     * caller, which need not equal currentPlaybackPhaseState.
     */
    fun changeStateToIllegalStateWhenSentTelemetryEventInWrongState(
        playbackPhaseState: PlaybackPhaseState,
        shouldNotBePresentTelemetryEvent: TelemetryEventWithMediaItem,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,
        reason: String = ""
    ) {
        // Debug builds fail fast: the throw leaves currentPlaybackPhaseState unchanged and the
        // delegate is never called.
        if (isBuildConfigDebug) {
            throw IllegalStateException(
                "playbackstate: " + playbackPhaseState
                        + " , event: " + shouldNotBePresentTelemetryEvent
            )
        } else {
            Log.w(
                getTAG(),
                "currentState: " + playbackPhaseState + " , current telemetry event: " + shouldNotBePresentTelemetryEvent
            )
            // The delegate is notified while the mediator is still in its old phase, because the
            // switch to ILLEGAL_STATE happens only after this call returns.
            imaSapiBreakDelegate.processTelemetryEventWasInWrongAdMediatorState(
                reason,
                shouldNotBePresentTelemetryEvent,
                playbackPhaseState
            )
            changeStateToIllegalState()
        }
    }

    fun changeStateToNoAdFoundState(
        hadAdOpportunityYetNoAdFoundTelemetryEvent: HadAdOpportunityYetNoAdFoundTelemetryEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>
    ) {
        // Assigned before processing, so the no-ad event goes to the NO_AD_FOUND_STATE handler and
        // not to the handler of the previous phase; changeStateToNoOpportunityState follows the
        // same order.
        currentPlaybackPhaseState = PlaybackPhaseState.NO_AD_FOUND_STATE
        processHadOpportunityNoAdResponseEvent(
            hadAdOpportunityYetNoAdFoundTelemetryEvent,
            imaSapiBreakDelegate
        )
        Log.d(
            getTAG(),
            "AEmed-mediator" + "changeStateToNoAdFoundState with hadAdOpportunityYetNoAdFoundTelemetryEvent"
        )
    }

    fun changeStateToNoOpportunityState(
        hadAdOpportunityYetNoAdFoundTelemetryEvent: HadAdOpportunityYetNoAdFoundTelemetryEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>
    ) {
        currentPlaybackPhaseState = PlaybackPhaseState.NO_OPPORTUNITY_STATE
        processHadOpportunityNoAdResponseEvent(
            hadAdOpportunityYetNoAdFoundTelemetryEvent,
            imaSapiBreakDelegate
        )
        Log.d(
            getTAG(),
            "AEmed-mediator" + "changeStateToNoOpportunityState with hadAdOpportunityYetNoAdFoundTelemetryEvent"
        )
    }

    fun changeStateToAdPlaybackSuccessState(
        adStartEvent: AdStartEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>
    ) {
        // Example: from NOT_IN_AD_STATE, an AdStartEvent passed here makes getCurrentPlaybackState
        // resolve AD_PLAYBACK_SUCCESS_STATE, so that handler processes the start instead of the
        // NOT_IN_AD_STATE one.
        currentPlaybackPhaseState = PlaybackPhaseState.AD_PLAYBACK_SUCCESS_STATE
        processAdStartEvent(adStartEvent, imaSapiBreakDelegate)
        Log.d(
            getTAG(),
            "AEmed-mediator " + "changeStateToAdPlaybackSuccessState with adStartEvent"
        )
    }

    /**
     * Overload for video errors; the AdErrorTelemetryEvent overload below assigns the same failure
     * phase but forwards the event through processAdErrorEvent.
     */
    fun changeStateToAdPlaybackFailureState(
        videoErrorEvent: VideoErrorEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>
    ) {
        currentPlaybackPhaseState = PlaybackPhaseState.AD_PLAYBACK_FAILURE_STATE
        processVideoErrorEvent(videoErrorEvent, imaSapiBreakDelegate)
        Log.d(
            getTAG(),
            "AEmed-mediator " + "changeStateToAdPlaybackFailureState with videoErrorEvent"
        )
    }

    fun changeStateToAdPlaybackFailureState(
        adErrorTelemetryEvent: AdErrorTelemetryEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>
    ) {
        currentPlaybackPhaseState = PlaybackPhaseState.AD_PLAYBACK_FAILURE_STATE
        processAdErrorEvent(adErrorTelemetryEvent, imaSapiBreakDelegate)
        Log.d(
            getTAG(),
            "AEmed-mediator " + "changeStateToAdPlaybackFailureState with adErrorEvent"
        )

    }

    /**
     * Unlike the other transitions, this one processes no event and only resets the phase, which
     * is also the phase that create() starts in.
     */
    fun changeStateToNotInAdState() {
        currentPlaybackPhaseState = PlaybackPhaseState.NOT_IN_AD_STATE
    }

    /**
     * The process methods run no checks of their own; whether an event fits the current phase is
     * decided by the handler, which holds this mediator and can call its changeStateTo methods.
     */
    fun processAdStartEvent(adStartEvent: AdStartEvent, imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>) {
        getCurrentPlaybackState().processAdStartEvent(adStartEvent, imaSapiBreakDelegate)
    }

    fun processAdCompleteEvent(adCompleteTelemetryEvent: AdCompleteTelemetryEvent,
                               imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,
    ) {
        getCurrentPlaybackState().processAdCompleteEvent(adCompleteTelemetryEvent, imaSapiBreakDelegate)

    }

    fun processAdErrorEvent(adErrorTelemetryEvent: AdErrorTelemetryEvent,
                            imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,) {

        getCurrentPlaybackState().processAdErrorEvent(adErrorTelemetryEvent, imaSapiBreakDelegate)
    }

    fun processVideoErrorEvent(videoErrorEvent: VideoErrorEvent,
                               imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,) {
        getCurrentPlaybackState().processVideoErrorEvent(videoErrorEvent, imaSapiBreakDelegate)
    }

    fun processHadOpportunityNoAdResponseEvent(
        hadAdOpportunityYetNoAdFoundTelemetryEvent: HadAdOpportunityYetNoAdFoundTelemetryEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>
        ) {
        getCurrentPlaybackState().processHadOpportunityNoAdResponseEvent(
            hadAdOpportunityYetNoAdFoundTelemetryEvent,
            imaSapiBreakDelegate
        )
    }

    /**
     * Changes no state itself and forwards to the handler's processAdIncompleteEvent, so any
     * effect depends entirely on the current phase.
     */
    fun processAdInCompleteEvent(videoIncompleteWithBreakItemEvent: VideoIncompleteWithBreakItemEvent,
                                 imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,) {
        getCurrentPlaybackState().processAdIncompleteEvent(
                videoIncompleteWithBreakItemEvent,
                imaSapiBreakDelegate)
    }

    @InternalApi
    companion object {
        @JvmStatic
        @InternalApi
        fun create(): AdEventMediator {
            // Starts outside any ad with isBuildConfigDebug left false, so events that arrive in a
            // wrong phase are logged and reported rather than thrown.
            return AdEventMediator(PlaybackPhaseState.NOT_IN_AD_STATE)
        }
    }

}
