package com.dratemex.mobile.client.android.player.ui

import android.view.View
import android.widget.AdapterView
import com.dratemex.mobile.client.android.player.MediaTrack

/**
 * Plays the video track picked in a [VideoQualityControlView]: [tracks] are in the spinner's order,
 * and the pick goes to the player the control is bound to (the AUTO entry clears the override).
 */
class TrackSelectionListener(
    private val tracks: List<MediaTrack>,
    private val controlView: VideoQualityControlView
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val track = tracks.getOrNull(position) ?: return
        controlView.player?.updateWithMediaTrack(track)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
