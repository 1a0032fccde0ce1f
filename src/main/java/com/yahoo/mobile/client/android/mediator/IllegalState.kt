/*
 * Implements every IAdPlaybackPhaseState callback as a warning log and nothing more: no method
 * reads or changes adEventMediator, calls the delegate or throws, so events of all six kinds are
 * dropped. Leaving this phase depends on something else changing the mediator's state, because
 * nothing here does.
 */
package com.yahoo.mobile.client.android.mediator

import android.util.Log
import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.analytics.events.AdStartEvent
import com.dratemex.mobile.client.android.analytics.events.player.AdCompleteTelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.AdErrorTelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.HadAdOpportunityYetNoAdFoundTelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoErrorEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoIncompleteWithBreakItemEvent
import com.dratemex.mobile.client.android.sapiMediaItemProvider.adsdelegate.IMASapiBreakDelegate
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.yahoo.mobile.client.android.adevtprocessors.extensions.getTAG

/**
 * State handler for [PlaybackPhaseState.ILLEGAL_STATE].
 * It logs a warning for every telemetry event it receives and otherwise
 * ignores them, signifying they are not handled.
 *
 * @param adEventMediator mediator this state belongs to
 */
@InternalApi
class IllegalState constructor(override var adEventMediator: AdEventMediator) : IAdPlaybackPhaseState {

    /**
     * Every method logs the same message, so the log line alone does not show which event kind
     * arrived.
     */
    override fun processVideoErrorEvent(
        videoErrorEvent: VideoErrorEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,
    ) {
        Log.w(getTAG(), "should not be here")
    }

    override fun processHadOpportunityNoAdResponseEvent(
        hadAdOpportunityYetNoAdFoundTelemetryEvent: HadAdOpportunityYetNoAdFoundTelemetryEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,
    ) {
        Log.w(getTAG(), "should not be here")
    }

    /**
     * An AdStartEvent here does not move the mediator to AD_PLAYBACK_SUCCESS_STATE; the event is
     * dropped after the warning.
     */
    override fun processAdStartEvent(
        adStartEvent: AdStartEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,
    ) {
        Log.w(getTAG(), "should not be here")
    }

    override fun processAdCompleteEvent(
        adCompleteTelemetryEvent: AdCompleteTelemetryEvent,
                                imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,
        ) {
        Log.w(getTAG(), "should not be here")
    }

    override fun processAdErrorEvent(
        adErrorTelemetryEvent: AdErrorTelemetryEvent,
                             imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,) {
        Log.w(getTAG(), "should not be here")
    }

    /**
     * Incomplete-break events are dropped as well; none of the methods in this class uses the
     * delegate passed in.
     */
    override fun processAdIncompleteEvent(
        videoIncompleteWithBreakItemEvent: VideoIncompleteWithBreakItemEvent,
        imaSapiBreakDelegate: IMASapiBreakDelegate<SapiMediaItem>,
    ) {
        Log.w(getTAG(), "should not be here")
    }

}
