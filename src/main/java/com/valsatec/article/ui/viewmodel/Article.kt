/*
 * Pairs optional article content with the requested id and optional error details.
 */
package com.valsatec.article.ui.viewmodel

data class Article(
    val articleContent: ArticleContent? = null,
    val requestedId: String? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
)
