/*
 * Hosts the video playback surface for a bound VDMSPlayer and swaps surface types as the content
 * changes. bind unhooks the old player and releases its surface, then attaches a surface at once
 * only if playback has begun. Otherwise a player listener attaches one on playing or on a content
 * change, and tears it down on a clear-surface telemetry event. attachSurface asks
 * getPlaybackSurface which surface fits the current item and installs it only when it differs from
 * the one held, applying the scale type from XML or the setter.
 */
package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.util.AttributeSet

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener
import com.dratemex.mobile.client.android.player.ui.gl360videosurface.GL360PlaybackSurface

import kotlin.jvm.JvmField

open class VideoSurfaceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ChildContentListenerView(context, attrs, defStyle), IPreloadPlayerControl {

    var scaleType: Int = 0
        set(scaleType) {
            // Before any surface exists the value is only stored and applied later in
            // attachSurface; init reaches this setter with playbackSurface still null.
            field = scaleType
            if (playbackSurface != null) {
                playbackSurface!!.setVideoScaleType(scaleType)
            }
        }

    @JvmField
    protected var player: VDMSPlayer? = null
    private var playbackSurface: PlaybackSurface? = null
    private val vdmsPlayerListener = LocalVDMSPlayerListener()

    init {
        processAttributes(context, attrs)
    }

    private fun attachSurface() {
        if(player != null) {
            val newSurface = playbackSurface
            val currentSurface = getPlaybackSurface()
            // The same instance means the held surface still fits, so nothing is rebuilt.
            if (currentSurface != newSurface) {
                // The new surface is handed to the player and added to this frame before the old
                // one is detached and released, and only then becomes the held surface.
                currentSurface?.setVideoScaleType(scaleType)
                player?.setPlaybackSurface(currentSurface)
                currentSurface?.addToFrame(this)
                detachCurrentSurface()
                playbackSurface = currentSurface
            }
        }
    }

    private fun detachCurrentSurface() {
        if (playbackSurface != null) {
            playbackSurface!!.detach() // detach playback surface from this view
            playbackSurface!!.release() // release any resources.
        }
        // Cleared even when nothing was held, so the next attachSurface installs a fresh surface.
        playbackSurface = null
    }

    /**
     * [PlaybackSurface] is created only on demand.
     * <ol>
     * <li>SurfaceViewPlaybackSurface
     * - if the content is protected or DRM protected and the current surface is not a SurfaceViewPlaybackSurface</li>
     *
     * <li>GL360PlaybackSurface
     * - if the unprotected content is 360 content</li>
     *
     * <li>TextureViewPlaybackSurface
     * - if the unprotected content is not 360 content and the current surface is not a TextureViewPlaybackSurface</li>
     * </ol>
     *
     * @return a fully configured [PlaybackSurface]
     */
    open fun getPlaybackSurface(): PlaybackSurface? {
        // Starts from the held surface, so with no player, or when the held type already fits,
        // that same instance is returned; a 360 item gets a new GL360PlaybackSurface on every
        // call.
        var surface = playbackSurface

        player?.let {
            if (!it.isContentProtected && !isCurrentMediaItemDrmContent) { // if the current content is not protected (Unprotected Content)
                if (isCurrentMediaItem360Content) {
                    return GL360PlaybackSurface(context.applicationContext)
                }

                if (surface !is TextureViewPlaybackSurface) { // if the previous surface was not TextureViewSurface
                    surface = TextureViewPlaybackSurface(context.applicationContext)
                }
            } else if (surface !is SurfaceViewPlaybackSurface) { // for protected content, use SurfaceViewSurface if the previous surface was not SurfaceViewSurface
                surface = SurfaceViewPlaybackSurface(context.applicationContext)
            }
        }

        return surface
    }

    private val isCurrentMediaItem360Content: Boolean
        get() = mediaItem()?.is360() ?: false

    private val isCurrentMediaItemDrmContent: Boolean
        get() = mediaItem()?.isDrmProtected ?: false

    private fun mediaItem() : MediaItem<*, *, *, *, *, *>? {
        return player?.currentMediaItem
    }

    open fun onContentChanged(contentType: Int, mediaItem: MediaItem<*, *, *, *, *, *>?, breakItem: BreakItem?) {
        // Uses the player's current item rather than the mediaItem argument, and does nothing when
        // either is null.
        player?.run { currentMediaItem?.run { attachSurface() } }
    }

    private fun processAttributes(context: Context, attrs: AttributeSet?) {
        // Reads the scale type attribute with a default of 0, and recycles the typed array even if
        // reading throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.VideoSurfaceLayout)

        try {
            val scaleType = a.getInteger(R.styleable.VideoSurfaceLayout_YahooVSDKScaleType, 0)
            this.scaleType = scaleType
        } finally {
            a.recycle()
        }
    }

    override fun bind(player: VDMSPlayer?) {
        this.player?.removeVDMSPlayerListener(vdmsPlayerListener)
        detachCurrentSurface()
        this.player = player;

        if (this.player != null) {
            // If playback has not started, the surface waits for onPlaying or onContentChanged
            // from the listener.
            if (this.player!!.hasPlaybackBegun()) {
                attachSurface()
            }
            this.player!!.addVDMSPlayerListener(vdmsPlayerListener)
        }
    }

    override fun preload(mediaItem: MediaItem<*, *, *, *, *, *>?) {
        updateViewRatio(mediaItem)
    }

    open fun updateViewRatio(mediaItem: MediaItem<*, *, *, *, *, *>?) {
        resetView() // update surface to default view as ratio of next item could be different
    }

    private inner class LocalVDMSPlayerListener : VDMSPlayerListener.Base() {
        override fun onContentChanged(type: Int, mediaItem: MediaItem<*, *, *, *, *, *>?, breakItem: BreakItem?) {
            super.onContentChanged(type, mediaItem, breakItem)
            // Forwards to the open onContentChanged so that subclasses overriding it see every
            // content change.
            this@VideoSurfaceLayout.onContentChanged(type, mediaItem, breakItem)
        }

        override fun onPlaying() {
            super.onPlaying()
            attachSurface()
        }

        override fun onEvent(event: TelemetryEvent) {
            super.onEvent(event)
            // A null type from fromString is ignored, as is every type except CLEAR_VIDEO_SURFACE.
            TelemetryEventType.fromString(event.type())?.let { type ->
                when (type) {
                    TelemetryEventType.CLEAR_VIDEO_SURFACE -> {
                        // The player drops the surface before it is detached and released here.
                        player?.setPlaybackSurface(null)
                        detachCurrentSurface()
                    }
                    else -> { }
                }
            }
        }
    }
}
