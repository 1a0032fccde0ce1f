package com.dratemex.mobile.client.android.player.ui

import android.content.res.Configuration
import android.view.View

/**
 * Implements the method that is called when the system UI visibility changes. Hides the controls
 * after a delay when the user is in landscape mode.
 */
class SystemUiVisibilityListener(private val activity: FullscreenVideoActivity): View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Detects when the system UI is made visible.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            // Checks if it is necessary to hide media controls.
            val isLandscape = (activity.resources.configuration.orientation
                    == Configuration.ORIENTATION_LANDSCAPE)
            val hideControls = activity.hideControlsRunnable
            if (isLandscape) {
                activity.setControlsVisible(true)
                activity.window.decorView.run {
                    removeCallbacks(hideControls)
                    postDelayed(hideControls, 3000)
                }
            }
        }
    }

}
