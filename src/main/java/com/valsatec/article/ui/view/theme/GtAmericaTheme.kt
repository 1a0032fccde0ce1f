/*
 * Builds a theme whose seven font weights come from the caller's FontResIds, unless a whole custom
 * font family replaces them. Every weight shares one color pair: batcave in light mode, grey hair
 * in dark mode.
 */
package com.valsatec.article.ui.view.theme

import com.valsatec.article.ui.R

internal class GtAmericaTheme(
    private val fontResIds: FontResIds,
    override val id: String = CustomThemeConstants.GT_AMERICA_ID,
    customFontFamily: ArticleFontFamily? = null
) : ArticleCustomTheme() {
    private val batcaveColorResId = R.color.article_ui_sdk_batcave
    private val greyHairColorResId = R.color.article_ui_sdk_grey_hair

    /**
     * Built once, at construction. When customFontFamily is given, fontResIds is never read.
     */
    private val fontFamily = customFontFamily ?: ArticleFontFamily(
        standardLight = createFont(fontResIds::standardLight),
        standardRegular = createFont(fontResIds::standardRegular),
        standardMedium = createFont(fontResIds::standardMedium),
        standardSemiBold = createFont(fontResIds::standardSemiBold),
        standardBold = createFont(fontResIds::standardBold),
        standardBlack = createFont(fontResIds::standardBlack),
        standardExtraBold = createFont(fontResIds::standardExtraBold)
    )

    override fun fontFamily() = fontFamily

    /**
     * The positional ArticleModeColor arguments make batcave the light color and grey hair the
     * dark color.
     */
    private fun createFont(fontResId: () -> Int) = ArticleFont(
        resId = fontResId(),
        color = ArticleModeColor(
            batcaveColorResId,
            greyHairColorResId
        )
    )
}
