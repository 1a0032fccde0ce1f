/*
 * Immutable snapshot of related-story loading: a story list, loading and error flags, ad readiness
 * and ad frequency.
 */
package com.valsatec.article.ui.view.state

import com.valsatec.article.ui.viewmodel.ArticleContent

data class RelatedStoryState(
    val isLoading: Boolean = false,
    val relatedStories: List<ArticleContent>? = listOf(),
    val erroredOut: Boolean = false,
    val adReady: Boolean = false,
    val adFrequency: Int = 1
)
