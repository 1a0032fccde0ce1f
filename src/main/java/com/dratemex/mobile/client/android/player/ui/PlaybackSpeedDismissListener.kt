package com.dratemex.mobile.client.android.player.ui

import android.widget.PopupWindow

/**
 * Runs when the speed popup closes, so the controls layout stops staying visible and can hide.
 */
class PlaybackSpeedDismissListener(val speedControlView: PlayBackSpeedControlView): PopupWindow.OnDismissListener {
    /**
     * Turns off the indefinite state of the controls layout and hides its controls.
     */
    override fun onDismiss() {
        // controlsLayout is lateinit; nothing to restore when it was never set
        val controlsLayout = try {
            speedControlView.controlsLayout
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        controlsLayout?.let { layout ->
            layout.setIndefinite(false)
            // Hiding happens only after indefinite mode is turned off.
            layout.hideControls(true)
        }
    }
}
