/*
 * Connects a media session to an ExoPlayer player through MediaSessionConnector, and installs a
 * queue navigator that builds queue descriptions from the one media item given at construction.
 * The setters pass the player, the playback preparer and the navigator straight to the connector.
 */
package com.dratemex.mobile.client.android.player.extensions

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

@InternalApi
class MediaSessionConnectorWrapper(
        mediaItem: MediaItem<*, *, *, *, *, *>,
        mediaSession: MediaSessionCompat
        ) {

    @JvmField
    val connector: MediaSessionConnector

    init {
        val navigator = MediaItemQueueNavigator(
                mediaSession,
                mediaItem
        )
        // The connector must be assigned before the next line, because setTimelineQueueNavigator
        // writes through it.
        connector = MediaSessionConnector(mediaSession)
        setTimelineQueueNavigator(navigator)
    }

    fun getMediaSession(): MediaSessionCompat? = connector.mediaSession

    fun setPlaybackPreparer(playbackPreparer: MediaSessionConnector.PlaybackPreparer?) {
        connector.setPlaybackPreparer(playbackPreparer)
    }

    fun setPlayer(player: Player?) {
        connector.setPlayer(player)
    }

    fun setTimelineQueueNavigator(queueNavigator: TimelineQueueNavigator?) {
        // Replaces the navigator installed in init, and a null argument is passed on unchanged.
        connector.setQueueNavigator(queueNavigator)
    }

    inner class MediaItemQueueNavigator(
            mediaSessionCompat: MediaSessionCompat,
            @JvmField val mediaItem: MediaItem<*, *, *, *, *, *>
    ) : TimelineQueueNavigator(mediaSessionCompat) {

        /**
         * Ignores player and windowIndex, so every window gets the same id, title and description.
         * A null metaData leaves both title and description null, and extras is always an empty
         * Bundle.
         */
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            val extras = Bundle()
            return MediaDescriptionCompat.Builder()
                    .setMediaId(mediaItem.id)
                    .setTitle(mediaItem.metaData?.title)
                    .setDescription(mediaItem.metaData?.description)
                    .setExtras(extras)
                    .build()
        }
    }
}
