package com.valsatec.article.ui.view.theme

/**
 * A theming hook that developers can implement to override default article theme fonts and colors.
 */
abstract class ArticleCustomTheme {

    /**
     * Please provide a unique ID for your custom theme.
     */
    abstract val id: String

    /**
     * Returns the fonts that replace the default article theme fonts.
     */
    abstract fun fontFamily(): ArticleFontFamily
}
