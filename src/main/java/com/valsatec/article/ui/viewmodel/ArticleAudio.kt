/*
 * Holds only a required, non-null string id for an article's audio.
 */
package com.valsatec.article.ui.viewmodel

data class ArticleAudio(
    val id: String,
)
