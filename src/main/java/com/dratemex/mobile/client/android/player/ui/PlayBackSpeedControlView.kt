package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * Playback speed button: shows the current speed ("1x"); a click opens a popup of speed options
 * (DispatchClickListener, action 0), a picked option sets the player's speed
 * (SpeedOptionClickListener), and while the popup is open the controls layout holding this view
 * stays shown (PlaybackSpeedDismissListener lets it hide again).
 */
class PlayBackSpeedControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle), IPlayerControl {

    var player: VDMSPlayer? = null
    var playbackSpeed: Float = 1f
    lateinit var controlsLayout: ControlsLayout
    val popupWindow: PopupWindow

    init {
        val options = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF202020.toInt())
        }
        for (speed in SPEEDS) {
            options.addView(TextView(context).apply {
                text = formatSpeed(speed)
                setTextColor(0xFFFFFFFF.toInt())
                setPadding(32, 16, 32, 16)
                setOnClickListener(SpeedOptionClickListener(this@PlayBackSpeedControlView, speed))
            })
        }
        popupWindow = PopupWindow(options, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setOnDismissListener(PlaybackSpeedDismissListener(this))
        text = formatSpeed(playbackSpeed)
        setTextColor(0xFFFFFFFF.toInt())
        setOnClickListener(DispatchClickListener(this, 0))
    }

    override fun bind(player: VDMSPlayer?) {
        this.player = player
        visibility = if (isValidPlayer(player)) VISIBLE else GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var parent = parent
        while (parent is View) {
            if (parent is ControlsLayout) {
                controlsLayout = parent
                break
            }
            parent = parent.parent
        }
    }

    companion object {
        private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

        /** 1 -> "1x", 0.75 -> "0.75x", 1.5 -> "1.5x". */
        @JvmStatic
        fun formatSpeed(speed: Float): String =
            if (speed == speed.toInt().toFloat()) "${speed.toInt()}x" else "${speed}x"

        /** Opens the speed options below the button; the controls stay shown until it closes. */
        @JvmStatic
        fun onSpeedClicked(view: PlayBackSpeedControlView, v: View) {
            if (!view.isValidPlayer(view.player)) return
            if (view::controlsLayout.isInitialized) {
                view.controlsLayout.setIndefinite(true)
            }
            view.popupWindow.showAsDropDown(v)
        }
    }
}
