/*
 * Shows the remaining time as a negative clock in whole seconds, rounded down, with hours only
 * when nonzero. For example, duration 3,725,000 ms at position 0 gives 3725 s, which is hr 1, min
 * 2, sec 5, shown as "-1:02:05".
 */
package com.dratemex.mobile.client.android.player.ui.audio

import android.content.Context
import android.util.AttributeSet
import com.dratemex.mobile.client.android.player.ui.PlayTimeControlView
import java.util.Locale

/** Shows the time left of the playing audio, e.g. "-03:25". */
open class AudioRemainingTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlayTimeControlView(context, attrs, defStyleAttr) {

    override fun setPlaybackText(playbackPositionMillis: Long, playbackDurationMillis: Long) {
        // A position past the duration clamps to zero and shows "-00:00".
        val secs = maxOf(0L, (playbackDurationMillis - playbackPositionMillis) / 1000)
        val hr = secs / 3600
        text = if (hr > 0) {
            String.format(Locale.US, "-%d:%02d:%02d", hr, secs / 60 % 60, secs % 60)
        } else {
            String.format(Locale.US, "-%02d:%02d", secs / 60 % 60, secs % 60)
        }
    }
}
