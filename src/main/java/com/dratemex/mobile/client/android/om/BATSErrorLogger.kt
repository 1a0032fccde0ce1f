/*
 * Writes each reported problem as one Android warning log line under the tag BATSErrorLogger,
 * prefixed with the player's id and the reference data the logger was made with. The public
 * methods only build the message text and all share the private log call.
 */
package com.dratemex.mobile.client.android.om

import android.util.Log
import com.dratemex.mobile.client.android.mediaitemprovider.data.OMCustomReferenceData
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * Reports what goes wrong with a player's ad measurement sessions, tagged with the player and the
 * session's reference data (null until an ad event gives one).
 */
class BATSErrorLogger(
    private val player: VDMSPlayer,
    private val omCustomReferenceData: OMCustomReferenceData?
) {
    private fun log(message: String, throwable: Throwable? = null) {
        // A null reference data prints as "null" in the line, and a null throwable gives a line
        // with no stack trace.
        Log.w(TAG, "playerId=${player.playerId} ref=$omCustomReferenceData $message", throwable)
    }

    fun logException(throwable: Throwable?, context: String) = log("exception in $context", throwable)

    fun logException(throwable: Throwable?) = log("exception", throwable)

    fun logLateCreation(omAdId: String) = log("ad session created late for $omAdId")

    fun logPrunedUnusedWrapper(omAdId: String) = log("unused ad session pruned: $omAdId")

    /**
     * The reference data named in this message is the argument, logged beside the one the logger
     * was built with, so both sessions show.
     */
    fun logDuplicateAdEvenSession(omCustomReferenceData: OMCustomReferenceData, breakItemId: String) =
        log("second ad session for $omCustomReferenceData, break item $breakItemId")

    fun logPendingAdSessionWrapperWarningSizeExceeded(size: Int, limit: Int) =
        log("$size pending ad sessions, more than $limit")

    private companion object {
        const val TAG = "BATSErrorLogger"
    }
}
