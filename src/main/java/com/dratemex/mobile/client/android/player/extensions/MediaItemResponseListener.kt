package com.dratemex.mobile.client.android.player.extensions

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import java.lang.ref.WeakReference

/**
 * Told whether each media item of a player could be resolved to a playable source.
 */
interface MediaItemResponseListener {
    fun onLoadSuccess(mediaItem: MediaItem<*, *, *, *, *, *>?)

    fun onLoadError(mediaItem: MediaItem<*, *, *, *, *, *>?, updateMediaItem: WeakReference<MediaItemResponseCallback>)
}
