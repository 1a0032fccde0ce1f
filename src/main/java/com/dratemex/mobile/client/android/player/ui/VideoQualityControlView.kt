/*
 * Shows a spinner of video quality choices for the bound player's video tracks. bind moves a track
 * listener from the old player to the new one and hides the view until tracks arrive. The listener
 * then finds the single group holding the selected tracks, sorts that group, fills the adapter
 * with one label per track and installs a selection listener over the same sorted list. The view
 * stays hidden when the selection spans groups, when nothing is selected, or when the group has
 * fewer than two tracks.
 */
package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.ViewCompat

import com.dratemex.mobile.client.android.player.MediaTrack
import com.dratemex.mobile.client.android.player.VDMSPlayer

import java.util.Collections

open class VideoQualityControlView : AppCompatSpinner, IPlayerControl {
    private lateinit var adapter: ArrayAdapter<String>
    private val trackListener = VideoTrackListener()
    internal var player: VDMSPlayer? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setupView()
    }

    private fun setupView() {
        adapter = ArrayAdapter<String>(context, R.layout.control_quality_spinner_item)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        setAdapter(adapter)
        // only VISIBLE when needed
        visibility = if (isInEditMode) VISIBLE else GONE

        if (isInEditMode) {
            // Show something for Design view

            adapter.add("AUTO")
            adapter.notifyDataSetChanged()
        }
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.WHITE))
    }

    override fun bind(player: VDMSPlayer?) {
        // Detaching from the previous player first keeps its track callbacks from repopulating
        // this view.
        this.player?.removeVideoTrackListener(trackListener)

        visibility = if (isInEditMode) VISIBLE else GONE
        // Old labels are cleared so the spinner is empty until the new player reports tracks.
        adapter.clear()
        this.player = player

        this.player?.addVideoTrackListener(trackListener)
    }

    private inner class VideoTrackListener : com.dratemex.mobile.client.android.player.listeners.VideoTrackListener {
        private var selectedGroupIndex = -1

        override fun onGroupVideoTracksFound(groupTracks: Map<Int, List<MediaTrack>>) {
            // Reset on each callback so a group found for an earlier track list does not carry
            // into this one.
            selectedGroupIndex = -1

            // hide if the selected tracks belong to different groups
            for (tracks in groupTracks.values) {
                for (track in tracks) {
                    if (track.isSelected) {
                        // store the group index
                        if (selectedGroupIndex == -1)
                            selectedGroupIndex = track.groupIndex
                        else if (selectedGroupIndex != track.groupIndex) {
                            visibility = View.GONE
                            return
                        }
                    }
                }
            }

            if (selectedGroupIndex == -1) {
                visibility = View.GONE
                return
            }

            val selectedTracks = groupTracks[selectedGroupIndex]

            // don't show if there is only one track
            if (selectedTracks == null || selectedTracks.size <= 1) {
                visibility = View.GONE
                return
            }

            // order the tracks
            Collections.sort(selectedTracks, FunctionComparator<MediaTrack> { a, b -> a.getSortOrder().compareTo(b.getSortOrder()) })

            // fill the adapter with the track labels
            adapter.clear()

            for (track in selectedTracks) {
                if (track.trackIndex == -1) {
                    // Add media track for Adaptive Track
                    adapter.add(resources.getString(R.string.vdms_acc_auto))
                } else {
                    // Non-adaptive tracks are labelled by height, so a height of 720 becomes
                    // "720p".
                    adapter.add(track.height.toString() + "p")
                }
            }

            // Adapter rows were added in list order, so row n matches selectedTracks[n] as handed
            // to the listener.
            setOnItemSelectedListener(TrackSelectionListener(selectedTracks, this@VideoQualityControlView))
            adapter.notifyDataSetChanged()
            visibility = View.VISIBLE
        }
    }
}
