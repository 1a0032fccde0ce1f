package com.dratemex.mobile.client.android.player.ui

import android.view.View
import com.dratemex.mobile.client.android.player.PlaybackParameters

/**
 * One instance per speed option, holding the speed that option applies.
 */
class SpeedOptionClickListener(val speedControlView: PlayBackSpeedControlView,
                               val speed: Float) : View.OnClickListener {
    /**
     * Sets the chosen playback speed on the player, updates the speed text
     * and dismisses the speed popup.
     */
    override fun onClick(v: View) {
        speedControlView.playbackSpeed = this.speed
        // With no player the speed is still stored and shown, just not applied.
        speedControlView.player?.setPlaybackParameter(PlaybackParameters(this.speed))
        // The label is built from the stored speed, which now equals this.speed.
        speedControlView.text = PlayBackSpeedControlView.formatSpeed(speedControlView.playbackSpeed)
        speedControlView.popupWindow.dismiss()
    }
}
