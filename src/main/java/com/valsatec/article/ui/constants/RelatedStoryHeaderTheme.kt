/*
 * Sets the default styling for a related-stories header: font resource, size, line height, light
 * and dark text colors, and divider colors. Each concrete style subclasses this and passes only
 * the values it changes. The hex string colors are deprecated in favor of the Compose Color
 * fields.
 */
package com.valsatec.article.ui.constants

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import com.valsatec.article.ui.utils.ThemeUtils
import com.yahoo.android.fonts.R

/**
 * It is abstract, so a style must be a subclass such as a singleton object; headerFont is open, so
 * a subclass may also override it.
 */
@StabilityInferred(parameters = 1)
abstract class RelatedStoryHeaderTheme (
    internal open val headerFont: Int = R.font.yfont_bold,
    internal val headerFontSize: Float = 18f,
    @Deprecated(
        "Moved to Compose use lightColor",
        ReplaceWith(".lightColor")
    ) internal val headerLightColor: String = "#000000",
    @Deprecated(
        "Moved to Compose use darkColor",
        ReplaceWith(".darkColor")
    ) internal val headerDarkColor: String = "#FFFFFF",
    internal val lightColor: Color = Color.Black,
    internal val darkColor: Color = Color.White,
    internal val headerLineHeight: Int = 0,
    internal val dividerDarkColor: Color = ThemeUtils.BLUE_CHARCOAL_COMPOSE,
    internal val dividerLightColor: Color = ThemeUtils.DIRTY_SEAGULL
    )
