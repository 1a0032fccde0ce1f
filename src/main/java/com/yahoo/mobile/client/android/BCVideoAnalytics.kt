/*
 * Listens to player telemetry and reports views and errors for BC streams. For each event it takes
 * the SapiMediaItem the event carries and stops unless that item is a BC stream. It then refreshes
 * the shared parameter and header maps from that item and the player session, and acts on the
 * event type. A started video sends one view per media id, a streaming error sends an error
 * report, and a player release cancels network calls and forgets the last item. Any exception is
 * logged and swallowed, so the listener never throws back into the player.
 */
package com.yahoo.mobile.client.android

import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.analytics.PlayerSession
import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventWithMediaItem
import com.dratemex.mobile.client.android.analytics.events.player.VideoErrorEvent
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.player.error.ErrorCode
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.yahoo.mobile.client.android.event.BrightCoveVideoErrorEvent
import com.yahoo.mobile.client.android.event.BrightCoveVideoViewEvent
import com.yahoo.mobile.client.android.network.BrightCoveNetworkModule

@InternalApi
internal class BCVideoAnalytics : TelemetryListener {

    @InternalApi
    companion object {
        internal const val BCP_VIDEO_VIEW_HEADER = "Authorization"
        internal const val BCP_HEADER_DC_TOKEN_PREFIX = "Bearer "
        const val TAG = "BCPVideoAnalytics"
    }

    /**
     * Query parameters shared by the view and error reports; each BC event overwrites these keys
     * with the latest item's and session's values.
     */
    private val bcpRequiredParams = mutableMapOf<String, String>()
    /**
     * Holds only the Authorization header, rewritten from each BC event's dcToken.
     */
    private val bcpHeaderParams = mutableMapOf<String, String>()

    /**
     * Item whose view was last sent; it is null at start and after PLAYER_RELEASED, and a non-null
     * value stops a repeat view for the same id.
     */
    private var lastSapiMediaItem: SapiMediaItem? = null

    // brightcove network module where all brightcove network calls takes place
    private val brightCoveNetworkModule = BrightCoveNetworkModule()

    /**
     * @return true if event can be logged to BC stream when the event is video error event
     */
    private fun canLogVideoErrorToBC(telemetryEvent: TelemetryEvent, isAlreadyLogged: Boolean) : Boolean {
        // The caller passes videoSession.isError as isAlreadyLogged, so an error is sent only
        // outside ads and only when the session has not already marked an error.
        return !telemetryEvent.isPlayingAd() && !isAlreadyLogged
    }

    private fun isAlreadyLoggedBCVideoViewForUUID(sapiMediaItem: SapiMediaItem) : Boolean {
        return sapiMediaItem.isBrightCoveStream() && isLastMediaHasSameUuidAs(sapiMediaItem)
    }

    private fun isLastMediaHasSameUuidAs(sapiMediaItem: SapiMediaItem) : Boolean {
        if (lastSapiMediaItem == null) return false

        // If both items lack an identifier, the two nulls compare equal, so the new item counts as
        // already logged.
        return sapiMediaItem.mediaItemIdentifier?.id == lastSapiMediaItem?.mediaItemIdentifier?.id
    }

    /**
     * populate required params for BC stream
     */
    private fun populateBCDataIntoMap(
        sapiMediaItem: SapiMediaItem,
        playerSession: PlayerSession
    ) {
        if (sapiMediaItem.isBrightCoveStream()) {
            bcpRequiredParams["account"]  = sapiMediaItem.bcData.bcAccount
            bcpRequiredParams["video"]    = sapiMediaItem.bcData.bcVideoId
            bcpRequiredParams["session"]  = playerSession.playerSessionId
            // reference_id is written only when the item has an id.
            sapiMediaItem.mediaItemIdentifier?.id?.let {
                bcpRequiredParams["reference_id"] = it
            }
        }
    }

    /**
     * populate http headers
     */
    private fun populateBCPHeaderMap(sapiMediaItem: SapiMediaItem) {
        if (!sapiMediaItem.isBrightCoveStream()) return

        // For example, a dcToken of abc gives the header value "Bearer abc".
        bcpHeaderParams[BCP_VIDEO_VIEW_HEADER] = BCP_HEADER_DC_TOKEN_PREFIX + sapiMediaItem.bcData.dcToken
    }

    @Suppress("ComplexCondition")
    override fun onEvent(event: TelemetryEvent) {
        try {
            val playerSession = event.playerSession
            val telemetryEventType = TelemetryEventType.fromString(event.type())
            val sapiMediaItem = if (event is TelemetryEventWithMediaItem) {
                (event.mediaItem as? SapiMediaItem)
                    ?.let { sapiMediaItem ->
                        if (!sapiMediaItem.isBrightCoveStream()) {
                            // Since let is inline, this return leaves onEvent itself, so non-BC
                            // items skip every branch below.
                            return
                        }
                        populateBCDataIntoMap(sapiMediaItem, playerSession)
                        populateBCPHeaderMap(sapiMediaItem)
                        sapiMediaItem
                    }
            } else null

            // Events without a media item, or with a non-Sapi item, end here, PLAYER_RELEASED
            // included.
            if (sapiMediaItem == null) {
                return
            }

            when (telemetryEventType) {
                TelemetryEventType.VIDEO_ERROR -> {
                    // The cast assumes every VIDEO_ERROR event is a VideoErrorEvent; if not, the
                    // ClassCastException is caught and logged below.
                    event as VideoErrorEvent
                    if (canLogVideoErrorToBC(event, event.videoSession.isError)) {
                        val errorDataBCMap = mutableMapOf<String, String>()
                        // Only streaming errors are sent, and error_code goes into a merged copy,
                        // so the shared parameter map keeps no error key.
                        if (ErrorCode.isStreamingError(event.errorCode)) {
                            errorDataBCMap["error_code"] = event.errorCode
                            BrightCoveVideoErrorEvent(
                                brightCoveNetworkModule,
                                (bcpRequiredParams + errorDataBCMap) as MutableMap<String, String>
                            ).process()
                        }
                    }
                }
                TelemetryEventType.VIDEO_STARTED -> {
                    // A second VIDEO_STARTED for the same id, such as a replay, sends no new view
                    // until PLAYER_RELEASED clears lastSapiMediaItem.
                    if (!isAlreadyLoggedBCVideoViewForUUID(sapiMediaItem)) {
                        BrightCoveVideoViewEvent(brightCoveNetworkModule, bcpRequiredParams, bcpHeaderParams).process()
                        lastSapiMediaItem = sapiMediaItem
                    }
                }
                TelemetryEventType.PLAYER_RELEASED -> {
                    // player is released for current playing sapiMediaItem.
                    // So just clear last media uuid in order to log BC video view again
                    // if a same media is resumed.
                    brightCoveNetworkModule.cancel()
                    lastSapiMediaItem = null
                }
                else ->

                    return
            }
        } catch (e: Exception) {
            TinyLoggerBase.logE(TAG, "Exception in processing event ${event.type()}", e)
        }
    }
}
