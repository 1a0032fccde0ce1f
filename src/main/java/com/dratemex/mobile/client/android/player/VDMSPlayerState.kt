/*
 * Carries a player's resumable state as an immutable data class, so two states with equal fields
 * compare equal and copy() gives variants. The nested Builder supplies a default for every field.
 * Java code reaches it through the static builder() call, as VDMSPlayerStateSnapshot does when it
 * starts from a media-item list.
 */
package com.dratemex.mobile.client.android.player

import com.dratemex.mobile.client.android.analytics.TelemetryEventDecorator
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * What a player needs to resume: its id, the playlist, the item index and position, and whether
 * it was paused. Built with [builder].
 */
data class VDMSPlayerState(
    val id: String,
    val isPaused: Boolean,
    val position: Long,
    val duration: Long,
    val windowIndex: Int,
    val mediaItems: List<MediaItem<*, *, *, *, *, *>>?,
    val telemetryEventDecorator: TelemetryEventDecorator?
) {
    class Builder {
        /**
         * The UUID is drawn when the Builder is created, so each builder has its own id and
         * repeated build() calls on one builder share it.
         */
        private var id: String = java.util.UUID.randomUUID().toString()
        private var paused = false
        private var position = 0L
        private var duration = 0L
        private var windowIndex = 0
        private var mediaItems: List<MediaItem<*, *, *, *, *, *>>? = null
        private var telemetryEventDecorator: TelemetryEventDecorator? = null

        fun id(id: String) = apply { this.id = id }
        fun paused(paused: Boolean) = apply { this.paused = paused }
        fun position(position: Long) = apply { this.position = position }
        fun duration(duration: Long) = apply { this.duration = duration }
        fun windowIndex(windowIndex: Int) = apply { this.windowIndex = windowIndex }
        fun mediaItems(mediaItems: List<MediaItem<*, *, *, *, *, *>>?) = apply { this.mediaItems = mediaItems }
        fun telemetryEventDecorator(decorator: TelemetryEventDecorator?) = apply { this.telemetryEventDecorator = decorator }

        /**
         * Maps paused to isPaused; unset fields keep the defaults above, such as item index 0 and
         * position 0.
         */
        fun build() = VDMSPlayerState(id, paused, position, duration, windowIndex, mediaItems, telemetryEventDecorator)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
