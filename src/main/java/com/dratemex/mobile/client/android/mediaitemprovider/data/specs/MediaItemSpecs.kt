/*
 * A playlist of specs, turned into media items in list order.
 */
package com.dratemex.mobile.client.android.mediaitemprovider.data.specs

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/** A playlist of specs, in order. */
class MediaItemSpecs(val specs: List<MediaItemSpec>) {
    /**
     * Each call maps every spec through toMediaItem into a new list.
     */
    fun toMediaItems(): List<MediaItem<*, *, *, *, *, *>> = specs.map { it.toMediaItem() }
}
