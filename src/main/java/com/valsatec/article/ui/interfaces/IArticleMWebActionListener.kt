/*
 * Declares the callbacks an article screen sends to its host. Each callback receives the current
 * Context. The back, URL, close-all and engagement-bar handlers return a Boolean to the caller,
 * while the other two return nothing.
 */
package com.valsatec.article.ui.interfaces

import android.content.Context
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarItem
import com.valsatec.article.ui.mweb.ArticleMwebInViewArticle

interface IArticleMWebActionListener {

    /**
     * The article may be null, so implementers must handle the case where no article is in view.
     */
    fun onInViewArticleChanged(context: Context, article: ArticleMwebInViewArticle?)

    fun handleBackClicked (context: Context): Boolean

    fun handleUrlClicked(context: Context, url: String): Boolean

    fun handleCloseAllClicked(context: Context): Boolean

    fun onEngagementBarItemClick(
        context: Context,
        item: ArticleMwebEngagementBarItem,
        article: ArticleMwebInViewArticle
    ) : Boolean

    fun onLoginRequired (context: Context, url: String)
}
