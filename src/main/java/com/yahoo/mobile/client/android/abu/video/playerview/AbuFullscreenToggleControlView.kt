/*
 * An image button in the player controls that asks a listener to enter or leave fullscreen and
 * swaps its icon only when the listener agrees. The displayed drawable is the only record of
 * state, since isShowingFullscreen compares it with the exit icon. Clicks do nothing until bind
 * supplies a non-null player, and setFullscreenState lets outside code sync the icon without
 * calling the listener.
 */
package com.yahoo.mobile.client.android.abu.video.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.ui.IPlayerControl
import com.yahoo.mobile.client.android.abu.video.R

class AbuFullscreenToggleControlView : AppCompatImageView, IPlayerControl {

    @DrawableRes
    private var enterFullScreenSrc: Int = R.drawable.ic_fullscreen

    @DrawableRes
    private var exitFullScreenSrc: Int = R.drawable.ic_fullscreen_exit

    @DrawableRes
    private var currentImage: Int = enterFullScreenSrc
        set(value) {
            setImageResource(value)
            field = value
        }

    /**
     * Returns true to accept the requested state; with no listener set, a click changes nothing.
     */
    private var onToggleFullscreenListener: ((Boolean) -> Boolean)? = null

    private val isShowingFullscreen: Boolean
        get() = currentImage == exitFullScreenSrc

    private var player: VDMSPlayer? = null

    constructor(context: Context) : super(context) {
        setOnClickListener { onFullscreenToggleClick() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener { onFullscreenToggleClick() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnClickListener { onFullscreenToggleClick() }
    }

    fun setOnToggleFullscreenListener(onToggle: (isFullscreen: Boolean) -> Boolean) {
        onToggleFullscreenListener = onToggle
    }

    override fun bind(player: VDMSPlayer?) {
        this.player = player
    }

    companion object {
        /** A click on the toggle (also the entry point of the merged click dispatchers). */
        @JvmStatic
        fun onFullscreenToggleClick(view: AbuFullscreenToggleControlView, @Suppress("UNUSED_PARAMETER") clicked: View?) {
            view.onFullscreenToggleClick()
        }
    }

    private fun onFullscreenToggleClick() {
        // Example: while the enter icon shows, a click requests true; if the listener returns
        // false, the icon stays and the next click requests true again.
        if (player == null) return
        val requestFullscreen = !isShowingFullscreen
        onToggleFullscreenListener?.let {
            // update the icon only if the listener accepts the change
            if (it.invoke(requestFullscreen)) {
                setFullscreenState(requestFullscreen)
            }
        }
    }

    fun setFullscreenState(isFullscreen: Boolean) {
        currentImage = if (isFullscreen) {
            exitFullScreenSrc
        } else {
            enterFullScreenSrc
        }
    }
}
