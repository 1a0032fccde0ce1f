/*
 * Groups seven ArticleFont weight variants, and only standardLight is a var that can be reassigned
 * after construction.
 */
package com.valsatec.article.ui.view.theme

data class ArticleFontFamily(
    val standardRegular: ArticleFont,
    val standardBold: ArticleFont,
    var standardLight: ArticleFont,
    val standardMedium: ArticleFont,
    val standardSemiBold: ArticleFont,
    val standardBlack: ArticleFont,
    val standardExtraBold: ArticleFont
)
