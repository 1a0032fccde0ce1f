package com.dratemex.mobile.client.android.player.extensions

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * Given with a load error: a replacement item passed here is played in place of the failed one.
 */
fun interface MediaItemResponseCallback {
    fun updateMediaItem(mediaItem: MediaItem<*, *, *, *, *, *>)
}
