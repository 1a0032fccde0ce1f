/*
 * Exposes ready-made themes: one shared YahooSans instance, and a new GtAmerica theme for each
 * gtAmerica call.
 */
package com.valsatec.article.ui.view.theme

/** @suppress */
object ThemeDefaults {
    private val yahooSansTheme = YahooSansTheme()
    val yahooSans: ArticleCustomTheme
        get() = yahooSansTheme

    fun gtAmerica(
        gtAmericaFontResIds: FontResIds,
        customFontFamily: ArticleFontFamily? = null
    ): ArticleCustomTheme =
        GtAmericaTheme(gtAmericaFontResIds, customFontFamily = customFontFamily)
}
