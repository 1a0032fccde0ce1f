package com.valsatec.article.ui.view.sections

/**
 * A specifications for [ArticleWebView] module configurations.
 */
data class ArticleWebViewConfig(
    val debugMode: Boolean,
    val enableDomStorage: Boolean
)
