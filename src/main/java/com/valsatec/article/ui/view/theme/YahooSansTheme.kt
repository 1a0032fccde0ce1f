/*
 * Supplies a theme whose font family maps each of seven standard slots to a yfont resource, plus a
 * separate Compose FontFamily over six other font resources. The family is built once when the
 * theme is created, and fontFamily() returns that same instance on every call.
 */
package com.valsatec.article.ui.view.theme

import com.yahoo.android.fonts.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * id defaults to "YAHOO_SANS_ID", the value that ThemeDelegate matches on. Passing another id
 * sends selectFontById to that id's branch or to the fallback.
 */
internal class YahooSansTheme(
    override val id: String = "YAHOO_SANS_ID",
) : ArticleCustomTheme() {

    /**
     * run builds the whole family eagerly during construction, once per theme instance.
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
     * Calls the referenced getter and wraps the id in an ArticleFont with only resId set, so every
     * other field takes ArticleFont's defaults.
     */
    private fun (() -> ResId).fontFromResId(): ArticleFont {
        return ArticleFont(resId = this())
    }

    override fun fontFamily(): ArticleFontFamily {
        return fontFamily
    }
}

/**
 * Compose picks the face whose FontWeight matches the request. Weights not listed here, such as
 * Black, go through Compose's nearest-weight matching.
 */
val articleYahooSansFontFamily = FontFamily(
    Font(R.font.yahoo_sans_regular, FontWeight.Normal),
    Font(R.font.yahoo_sans_bold, FontWeight.Bold),
    Font(R.font.yahoo_sans_light, FontWeight.Light),
    Font(R.font.yahoo_sans_medium, FontWeight.Medium),
    Font(R.font.yahoo_sans_extra_bold, FontWeight.ExtraBold),
    Font(R.font.yahoo_sans_semi_bold, FontWeight.SemiBold)
)
