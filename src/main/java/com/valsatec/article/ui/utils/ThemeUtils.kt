/*
 * A shared palette of opaque Compose colors with matching hex strings, plus a check for whether
 * the current configuration is in night mode.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.graphics.Color

object ThemeUtils {
    internal val STRONG_VIOLET = Color(96, 1, 210)
    internal val GRAPE_JELLY = Color(126, 102, 127)
    internal val BLUE_MAGENTA = Color(67, 12, 96)
    internal val MED_DARK_CYAN_BLUE = Color(91, 99, 106)
    internal val GRAYISH_BLUE = Color(199, 205, 210)
    internal val BLUE_CHARCOAL_COMPOSE = Color(35, 42, 49)
    internal val ATHENS_GRAY_COMPOSE = Color(240, 243, 245)
    internal val DIRTY_SEAGULL = Color(224, 228, 233)
    /**
     * Alpha 0xAA is 170 out of 255, which makes this white about two-thirds opaque.
     */
    internal val SemiTransparentWhite = Color(0xAAFFFFFF)

    /**
     * This has the same RGB value as BLUE_CHARCOAL_COMPOSE, and ATHENS_GRAY likewise matches
     * ATHENS_GRAY_COMPOSE.
     */
    const val BLUE_CHARCOAL = "#232A31"
    const val ATHENS_GRAY = "#F0F3F5"
    const val DARK_GRAY = "#1D2228"
    const val ALICE_BLUE = "#F0F3F5"

    const val BLACK = "#000000"
    const val WHITE = "#FFFFFF"

    @JvmStatic
    fun isNightMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED give false.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

}
