/*
 * Adapts the article content interface to ArticleRepository: single-UUID lookups are wrapped in a
 * one-element list, and URL and slide-page calls pass straight through. The bundle argument is
 * never read.
 */
package com.valsatec.article.core.repository

import android.os.Bundle
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.viewmodel.Article
import com.valsatec.article.ui.viewmodel.SlideshowImages

class ArticleNWContentProvider : IArticleContentProvider {
    /**
     * Only the first element of the repository result is returned.
     */
    override suspend fun forceGetArticleByUUID(uuid: String, bundle: Bundle?): Article? =
        ArticleRepository.forceGetArticlesByUUID(listOf(uuid)).first()

    override suspend fun forceGetArticleByUrl(url: String, bundle: Bundle?) =
        ArticleRepository.forceGetArticleByUrl(url)

    /**
     * Only the first element of the repository result is returned.
     */
    override suspend fun getArticleByUUID(uuid: String, bundle: Bundle?) =
        ArticleRepository.getArticlesByUUID(listOf(uuid)).first()

    override suspend fun getArticleByUrl(url: String, bundle: Bundle?) =
        ArticleRepository.getArticleByUrl(url)

    override suspend fun getSlidesPage(
        uuid: String,
        start: Int,
        count: Int
    ): SlideshowImages? =
        ArticleRepository.getSlidesPage(uuid, start, count)
}
