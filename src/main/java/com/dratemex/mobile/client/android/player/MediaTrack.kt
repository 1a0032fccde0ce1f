package com.dratemex.mobile.client.android.player

/**
 * One selectable track of the playing stream (audio, video or text): its group and index in the
 * player's track groups, what it is, and whether it is selected.
 */
data class MediaTrack(
    val groupIndex: Int,
    val trackIndex: Int,
    val id: String?,
    val language: String?,
    val label: String?,
    val bitrate: Int,
    val isSelected: Boolean
)
