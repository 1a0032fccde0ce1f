package com.valsatec.article.ui.view.theme

/**
 * Every method defaults to 0, so an implementer overrides only the weights it ships, and the
 * others yield 0 as their font resource id.
 */
@ArticleApi
/**
 * An interface to specify custom standard fonts for GT America theme
 */
interface FontResIds {
    /**
     * Standard regular
     */
    fun standardRegular(): Int = 0

    /**
     * Standard bold
     */
    fun standardBold(): Int = 0

    /**
     * Standard light
     */
    fun standardLight(): Int = 0

    /**
     * Standard medium
     */
    fun standardMedium(): Int = 0

    /**
     * Standard semi bold
     */
    fun standardSemiBold(): Int = 0

    /**
     * Standard black
     */
    fun standardBlack(): Int = 0

    /**
     * Standard extra bold
     */
    fun standardExtraBold(): Int = 0
}
