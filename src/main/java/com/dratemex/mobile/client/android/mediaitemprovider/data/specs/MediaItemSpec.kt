package com.dratemex.mobile.client.android.mediaitemprovider.data.specs

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/** What an app asks to play, in a form that becomes a media item for a player view. */
interface MediaItemSpec {
    fun toMediaItem(): MediaItem<*, *, *, *, *, *>
}
