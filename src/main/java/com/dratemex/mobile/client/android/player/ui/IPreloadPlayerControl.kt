package com.dratemex.mobile.client.android.player.ui

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * A player control that can show something of an item (poster, aspect ratio) before a player
 * is bound.
 */
interface IPreloadPlayerControl : IPlayerControl {
    fun preload(mediaItem: MediaItem<*, *, *, *, *, *>?)
}
