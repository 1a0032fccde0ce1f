package com.dratemex.mobile.client.android.player.ui

import android.graphics.Color
import kotlin.math.roundToInt

object ColorWithAlphaUtil {
    /** [color] with its alpha set to [alpha] (0 to 1): black at 0.2 gives 0x33000000. */
    @JvmStatic
    fun getColorWithAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha.coerceIn(0f, 1f) * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
}
