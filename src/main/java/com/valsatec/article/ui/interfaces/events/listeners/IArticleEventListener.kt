package com.valsatec.article.ui.interfaces.events.listeners

import com.valsatec.article.ui.interfaces.events.model.ArticleErrorEvent
import com.valsatec.article.ui.interfaces.events.model.ArticleEvent

/**
 * Supplied by the host app: told of article loads, reloads and load failures.
 */
interface IArticleEventListener {

    fun onArticleContentFetched(eventModel: ArticleEvent.ArticleContentFetchEvent)

    fun onReloadClicked(eventModel: ArticleEvent.ReloadEvent)

    fun onBlankHtmlError(eventModel: ArticleErrorEvent.BlankHtmlError)

    fun onContentFetchError(eventModel: ArticleErrorEvent.ContentFetchError)

    fun onLicenseError(eventModel: ArticleErrorEvent.LicenseError)
}
