package com.dratemex.mobile.client.android.player

import com.dratemex.mobile.client.android.log.BreadcrumbWithTag
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener

/**
 * Attaches itself to a player and leaves a breadcrumb each time an ad break starts (content
 * type 1 for a player ad, 2 for a live in-stream ad) and when content resumes after it.
 */
class VideoAdsTelemetry(private val player: VDMSPlayer) : PlaybackEventListener {
    private var inAd = false

    init {
        player.addPlaybackEventListener(this)
    }

    override fun onContentChanged(contentType: Int, mediaItem: MediaItem<*, *, *, *, *, *>?, breakItem: BreakItem?) {
        val isAd = contentType == 1 || contentType == 2
        if (isAd && !inAd) {
            log("ad start type=$contentType break=${breakItem?.id}")
        } else if (!isAd && inAd) {
            log("content resumed")
        }
        inAd = isAd
    }

    private fun log(message: String) {
        TinyLoggerBase.logBreadcrumbWithTag(BreadcrumbWithTag("VideoAdsTelemetry", "playerId=${player.playerId} $message"))
    }
}
