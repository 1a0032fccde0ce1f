package com.valsatec.article.ui.view.theme

import com.yahoo.android.fonts.R

/**
 * The id alone decides which ThemeDelegate branches are used. Passing a different id changes the
 * styling even though these fonts stay Yahoo Sans.
 */
internal class YahooSansTheme(
    private val id: String = "YAHOO_SANS_ID",
) : ArticleCustomTheme() {
    override fun getId(): String {
        return id
    }

    /**
     * Built once per instance, so fontFamily() always returns the same family. Each entry sets
     * only its font resource; every other attribute keeps its ArticleFont default.
     */
    private val fontFamily = run {
        val fontResIds = object : FontResIds {
            override fun standardLight(): ResId {
                return R.font.yfont_light
            }

            override fun standardRegular(): ResId {
                return R.font.yfont_regular
            }

            override fun standardMedium(): ResId {
                return R.font.yfont_medium
            }

            override fun standardSemiBold(): ResId {
                return R.font.yfont_semi_bold
            }

            override fun standardBold(): ResId {
                return R.font.yfont_bold
            }

            override fun standardBlack(): ResId {
                return R.font.yfont_black
            }

            override fun standardExtraBold(): ResId {
                return R.font.yfont_extra_bold
            }
        }
        ArticleFontFamily(
            standardRegular = fontResIds::standardRegular.fontFromResId(),
            standardBold = fontResIds::standardBold.fontFromResId(),
            standardLight = fontResIds::standardLight.fontFromResId(),
            standardMedium = fontResIds::standardMedium.fontFromResId(),
            standardSemiBold = fontResIds::standardSemiBold.fontFromResId(),
            standardBlack = fontResIds::standardBlack.fontFromResId(),
            standardExtraBold = fontResIds::standardExtraBold.fontFromResId()
        )
    }

    /**
     * Calls the function reference to get the resource id and wraps it in a font with all other
     * fields at their defaults.
     */
    private fun (() -> ResId).fontFromResId(): ArticleFont {
        return ArticleFont(fontResId = this())
    }

    override fun fontFamily(): ArticleFontFamily {
        return fontFamily
    }
}
