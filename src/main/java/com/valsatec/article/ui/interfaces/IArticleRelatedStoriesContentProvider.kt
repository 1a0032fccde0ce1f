/*
 * Supplies related stories for an article UUID and request config, with an optional type and list
 * id.
 */
package com.valsatec.article.ui.interfaces

import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.viewmodel.ArticleContent

interface IArticleRelatedStoriesContentProvider {
    suspend fun getRelatedStories(
        type: String? = null,
        uuid: String,
        listId: String? = null,
        config: NCPRequestConfig
    ): List<ArticleContent> {
        // The default returns an empty list, so an implementer that does not override this yields
        // no related stories.
        return emptyList()
    }
}
