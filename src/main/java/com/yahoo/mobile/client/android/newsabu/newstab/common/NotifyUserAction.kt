/*
 * Arms a one-shot cue: enable() sets a volatile flag, and the next executeIfNeed() vibrates and
 * plays a navigation sound effect, then clears the flag so later calls do nothing until enable()
 * runs again.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.common

import android.content.Context
import android.media.AudioManager

import com.yahoo.mobile.client.android.abu.common.utils.VibrateUtils

class NotifyUserAction(private val context: Context) {

    @Volatile private var shouldExecute = false
    /**
     * Nullable cast; if no audio service is returned, playSound does nothing and only the
     * vibration runs.
     */
    private val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private fun playSound() {
        am?.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_DOWN, 1.0f)
    }

    fun enable() {
        shouldExecute = true
    }

    fun executeIfNeed() {
        if (shouldExecute) {
            VibrateUtils.vibrateDevice(context)
            playSound()
        }
        // Cleared whether or not the cue ran, so each enable() produces at most one cue.
        shouldExecute = false
    }
}
