/*
 * Author details where each field, including the image, is nullable and defaults to null.
 */
package com.valsatec.article.ui.viewmodel

data class ArticleAuthor(
    val name: String? = null,
    val byline: String? = null,
    val image: ArticleImage? = null,
    val description: String? = null,
)
