/*
 * Related-story header theme with a caller-chosen font and a fixed size, line height and light and
 * dark colors.
 */
package com.valsatec.article.ui.constants

import com.valsatec.article.ui.utils.ThemeUtils

class RelatedStoryGTAmericaHeaderTheme(public override val headerFont : Int) : RelatedStoryHeaderTheme(
    headerFont = headerFont,
    headerFontSize = 24f,
    lightColor = ThemeUtils.BLUE_CHARCOAL_COMPOSE,
    darkColor = ThemeUtils.ATHENS_GRAY_COMPOSE,
    headerLineHeight = 30
)
