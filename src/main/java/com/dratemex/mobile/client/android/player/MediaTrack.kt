package com.dratemex.mobile.client.android.player

/**
 * One track of the current media as the player reports it in onTracksChanged. trackIndex is the
 * track's position in its group and groupIndex the group's position in the player's tracks; an
 * AUTO entry for adaptive video uses trackIndex -1.
 */
class MediaTrack(
    val trackIndex: Int,
    val groupIndex: Int,
    val id: String?,
    val language: String?,
    val bitrate: Int,
    val width: Int,
    val height: Int,
    val isSelected: Boolean,
    mimeType: String?
) {
    val mimeType: String = mimeType ?: ""

    fun getid(): String? = id

    /**
     * Video tracks sort by height, so the AUTO entry (-1) comes first.
     */
    fun getSortOrder(): Int = height
}
