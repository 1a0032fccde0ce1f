/*
 * Supplies related stories by forwarding type, UUID, list id and request config unchanged to
 * ArticleRepository, from a suspend call.
 */
package com.valsatec.article.core.repository

import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.interfaces.IArticleRelatedStoriesContentProvider
import com.valsatec.article.ui.viewmodel.ArticleContent

class RelatedStoriesContentProvider : IArticleRelatedStoriesContentProvider {
    /**
     * Returns the repository result, an empty list when it has none.
     */
    override suspend fun getRelatedStories(
        type: String?,
        uuid: String,
        listId: String?,
        config: NCPRequestConfig
    ): List<ArticleContent> =
        ArticleRepository.getRelatedStoriesContent(
            type,
            uuid,
            listId,
            config
        ) ?: emptyList()
}
