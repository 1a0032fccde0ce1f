package com.dratemex.mobile.client.android.player

import android.net.Uri
import android.text.TextUtils
import androidx.media3.common.Player
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemRequest
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemResponseListener as FetchedItemsListener
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalManagerWrapper
import com.dratemex.mobile.client.android.mediaitemprovider.utils.MediaItemPalUtil
import com.dratemex.mobile.client.android.player.extensions.MediaItemResponseCallback
import com.dratemex.mobile.client.android.player.extensions.MediaItemResponseListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * Turns a player's media items into the underlying player's playlist. An item that has a
 * streaming URL becomes a media3 item (its exoMediaId as media id, its ad tag as ads
 * configuration) and is reported as loaded; an item without one is fetched once by its media
 * item delegate (a video by its uuid), and the fetched items take its place. An item that has no
 * stream after that is reported as a load error, with a callback that puts a replacement item in
 * its place and loads the playlist again.
 */
class MediaItemResolver(
    private val vdmsPlayer: VDMSPlayer,
    private val player: Player,
    private val videoAPITelemetryListener: VideoAPITelemetryListener<*>,
    private val mediaItemResponseListener: MediaItemResponseListener,
    private val playbackEventListener: PlaybackEventListener,
    val mediaItemList: ArrayList<MediaItem<*, *, *, *, *, *>>,
    private val scope: CoroutineScope,
    private val palManagerWrapper: PalManagerWrapper
) {
    /**
     * The items on the underlying player's playlist, in its order.
     */
    private val loadedItems = ArrayList<MediaItem<*, *, *, *, *, *>>()
    private var released = false

    /**
     * The listener gets the callbacks weakly; they live as long as this resolver.
     */
    private val retainedCallbacks = ArrayList<MediaItemResponseCallback>()

    /** The items asked of their delegates, each once, and the fetches in flight. */
    private val fetchedItems = HashSet<MediaItem<*, *, *, *, *, *>>()
    private val requests = ArrayList<MediaItemRequest>()
    private val inFlight = HashSet<MediaItem<*, *, *, *, *, *>>()

    fun resolve(index: Int) = resolveWholePlaylist(index, 0L)

    /**
     * Loads every playable item and starts at the playlist position of mediaItemList[index] (or
     * the nearest playable item after it) at positionMs.
     */
    fun resolveWholePlaylist(index: Int, positionMs: Long) {
        if (released) return
        loadedItems.clear()
        val exoItems = ArrayList<androidx.media3.common.MediaItem>()
        var startIndex = -1
        mediaItemList.forEachIndexed { i, item ->
            val exoItem = toExoMediaItem(item)
            if (exoItem == null) {
                if (!fetch(item, i) && item !in inFlight) reportLoadError(item)
            } else {
                if (startIndex < 0 && i >= index) startIndex = loadedItems.size
                loadedItems.add(item)
                exoItems.add(exoItem)
            }
        }
        if (exoItems.isEmpty()) return
        player.setMediaItems(exoItems, if (startIndex < 0) 0 else startIndex, positionMs.coerceAtLeast(0L))
        mediaItemResponseListener.onLoadSuccess(loadedItems[if (startIndex < 0) 0 else startIndex])
    }

    /**
     * The item the underlying player is on, or null before anything is loaded.
     */
    fun loadedMediaItem(): MediaItem<*, *, *, *, *, *>? =
        if (loadedItems.isEmpty()) null else loadedItems.getOrNull(player.currentMediaItemIndex)

    fun jumpToVideo(position: Int, initialPlaybackPosition: Long): JumpToVideoStatus {
        if (position !in mediaItemList.indices) {
            return JumpToVideoStatus(false, JumpToVideoStatus.StatusDetail.INDEX_OUT_OF_RANGE)
        }
        val playlistIndex = loadedItems.indexOf(mediaItemList[position])
        if (playlistIndex < 0) {
            return JumpToVideoStatus(false, JumpToVideoStatus.StatusDetail.PLAYER_FAILS_TO_JUMP)
        }
        player.seekTo(playlistIndex, initialPlaybackPosition)
        playbackEventListener.onContentChanged(vdmsPlayer.currentContentType, loadedItems[playlistIndex], null)
        return JumpToVideoStatus(true, JumpToVideoStatus.StatusDetail.SUCCESS)
    }

    fun skipToNextVideo(initialPositionMs: Long) {
        val next = player.currentMediaItemIndex + 1
        if (next < loadedItems.size) player.seekTo(next, initialPositionMs)
    }

    fun skipToPreviousVideo(initialPositionMs: Long) {
        val previous = player.currentMediaItemIndex - 1
        if (previous >= 0) player.seekTo(previous, initialPositionMs)
    }

    fun release() {
        released = true
        requests.forEach { it.cancel() }
        requests.clear()
    }

    /** Asks the item's delegate for it; false when it has none or was asked already. */
    private fun fetch(item: MediaItem<*, *, *, *, *, *>, index: Int): Boolean {
        val delegate = item.mediaItemDelegate ?: return false
        if (!fetchedItems.add(item)) return false
        inFlight.add(item)
        delegate.getMediaItem(videoAPITelemetryListener, item,
            FetchedItemsListener<MediaItem<*, *, *, *, *, *>> { processMediaItems(item, it, index) })
            ?.let { requests.add(it) }
        return true
    }

    /**
     * The fetched items take the place of the item asked for, and the playlist is loaded again,
     * at the item playing (and its position) when one is; no playable item is a load error.
     */
    fun processMediaItems(requestContainer: MediaItem<*, *, *, *, *, *>, resolvedMediaItems: List<MediaItem<*, *, *, *, *, *>?>, requestIndex: Int) {
        inFlight.remove(requestContainer)
        if (released) return
        val items = resolvedMediaItems.filterNotNull().filter { it.streamingUrl != null }
        val at = mediaItemList.indexOf(requestContainer)
        if (items.isEmpty() || at < 0) {
            reportLoadError(requestContainer)
            return
        }
        mediaItemList.removeAt(at)
        mediaItemList.addAll(at, items)
        val playing = loadedMediaItem()
        if (playing == null) resolveWholePlaylist(requestIndex, 0L)
        else resolveWholePlaylist(mediaItemList.indexOf(playing), player.currentPosition)
    }

    private fun toExoMediaItem(item: MediaItem<*, *, *, *, *, *>): androidx.media3.common.MediaItem? {
        val url = item.streamingUrl ?: return null
        palManagerWrapper.loadNonce(item)?.let { MediaItemPalUtil.setNonceValue(item, it) }
        val builder = androidx.media3.common.MediaItem.Builder()
            .setUri(url)
            .setMediaId(item.exoMediaId ?: url)
        val adTag = item.adTagUri
        if (!TextUtils.isEmpty(adTag)) {
            builder.setAdsConfiguration(
                androidx.media3.common.MediaItem.AdsConfiguration.Builder(Uri.parse(adTag)).build()
            )
        }
        return builder.build()
    }

    private fun reportLoadError(item: MediaItem<*, *, *, *, *, *>) {
        @Suppress("UNCHECKED_CAST")
        (videoAPITelemetryListener as VideoAPITelemetryListener<MediaItem<*, *, *, *, *, *>>)
            .onVideoApiError(item, "resolve", "no_source", "media item has no streaming url")
        val callback = MediaItemResponseCallback { replacement ->
            val at = mediaItemList.indexOf(item)
            if (at >= 0 && !released) {
                mediaItemList[at] = replacement
                resolveWholePlaylist(at, 0L)
            }
        }
        retainedCallbacks.add(callback)
        mediaItemResponseListener.onLoadError(item, WeakReference(callback))
    }
}
