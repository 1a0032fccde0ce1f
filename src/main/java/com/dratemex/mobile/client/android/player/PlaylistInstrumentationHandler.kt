package com.dratemex.mobile.client.android.player

import com.dratemex.mobile.client.android.log.BreadcrumbWithTag
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * Follows how a player moves through its playlist: how many items it reached on its own and
 * how many by a skip or jump, leaving each move as a breadcrumb.
 */
class PlaylistInstrumentationHandler(private val player: VDMSPlayer) {
    var autoAdvanceCount = 0
        private set
    var skipCount = 0
        private set
    private var skipped = false
    private var lastItem: MediaItem<*, *, *, *, *, *>? = null

    /**
     * Marks that the next item change comes from the user (skip or jump).
     */
    fun videoSkipped(skipped: Boolean) {
        this.skipped = skipped
    }

    /**
     * The player moved on to the next item by itself.
     */
    fun mediaItemUpdated(mediaItem: MediaItem<*, *, *, *, *, *>) {
        autoAdvanceCount++
        lastItem = mediaItem
        skipped = false
        log("auto advance to ${mediaItem.breadcrumb}")
    }

    /**
     * The playlist's source changed: a change of item while a skip was marked counts as a skip.
     */
    fun handleUpdates(mediaItem: MediaItem<*, *, *, *, *, *>?) {
        if (mediaItem == null || mediaItem === lastItem) return
        if (skipped) {
            skipCount++
            skipped = false
            log("skip to ${mediaItem.breadcrumb}")
        }
        lastItem = mediaItem
    }

    private fun log(message: String) {
        TinyLoggerBase.logBreadcrumbWithTag(BreadcrumbWithTag("Playlist", "playerId=${player.playerId} $message"))
    }
}
