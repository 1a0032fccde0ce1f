/*
 * Drives its children's vertical scale from one looping animator. While the bound player plays,
 * each frame sets every bar between REST_LEVEL and 1 along a sine wave. On pause, on completion,
 * or when bound to a player that is not playing, the animator stops and all bars drop to
 * REST_LEVEL. Bars are scaled rather than resized, so the layout does not change while they move.
 */
package com.dratemex.mobile.client.android.player.ui.audio

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import com.dratemex.mobile.client.android.player.ui.IPlayerControl
import kotlin.math.abs
import kotlin.math.sin

/**
 * A row of bars (its children) that rise and fall while the bound player plays and rest at a low
 * level otherwise.
 */
open class SoundWaveBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), IPlayerControl {

    private var player: VDMSPlayer? = null

    /**
     * One sine period, from 0 to 2π, runs every 1.2 s and repeats forever. Linear timing keeps the
     * wave moving at an even speed.
     */
    private val animator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { setBarLevels(it.animatedValue as Float) }
    }

    private val playbackListener = object : PlaybackEventListener {
        override fun onPlaying() = startWave()
        override fun onPaused() = stopWave()
        override fun onPlayComplete() = stopWave()
    }

    override fun bind(player: VDMSPlayer?) {
        this.player?.removePlaybackEventListener(playbackListener)
        this.player = player
        player?.addPlaybackEventListener(playbackListener)
        // Sets the starting state at bind time. A null player, or one that is not playing, leaves
        // the bars at rest.
        if (player?.engineState?.inPlayingState() == true) startWave() else stopWave()
    }

    private fun startWave() {
        // The isStarted check keeps repeated onPlaying events from restarting the wave at phase 0.
        if (!animator.isStarted) animator.start()
    }

    private fun stopWave() {
        animator.cancel()
        for (i in 0 until childCount) getChildAt(i).scaleY = REST_LEVEL
    }

    /** Each bar follows the same wave, shifted by its place in the row. */
    private fun setBarLevels(phase: Float) {
        for (i in 0 until childCount) {
            // For example, bar 0 at phase π/2 gets 0.2 + 0.8 × 1 = 1.0. Because of abs, a bar
            // never drops below 0.2. The 0.9 rad step per bar makes neighbouring bars peak at
            // different moments.
            getChildAt(i).scaleY = REST_LEVEL + (1f - REST_LEVEL) * abs(sin(phase + i * 0.9f))
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep updating a detached view. The bars keep
        // their last level.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val REST_LEVEL = 0.2f
    }
}
