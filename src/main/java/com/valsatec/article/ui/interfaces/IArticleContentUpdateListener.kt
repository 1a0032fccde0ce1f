package com.valsatec.article.ui.interfaces

import com.valsatec.article.ui.viewmodel.Article

interface IArticleContentUpdateListener {
    /**
     * onArticleContentUpdated Callback when ArticleContent needs to be refreshed.
     */
    fun onArticleContentUpdated()

    /**
     * This overload carries refresh flags; fetchOnly is false when omitted.
     */
    fun onArticleContentUpdated(forceRefresh: Boolean, fetchOnly: Boolean = false)

    /**
     * Callback with a non-null Article.
     */
    fun onArticleContentUpdated(article: Article)
}
