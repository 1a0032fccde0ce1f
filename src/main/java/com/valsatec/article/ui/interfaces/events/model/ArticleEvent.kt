package com.valsatec.article.ui.interfaces.events.model

import com.valsatec.article.ui.viewmodel.ArticleContent
import java.util.HashMap

/**
 * Sealed, so a when over ArticleEvent is exhaustive. ArticleErrorEvent subclasses count as direct
 * cases alongside the three data classes here, so handlers must cover them as well as ErrorEvent.
 */
sealed class ArticleEvent {

    /**
     * Produced when the content for an article has been fetched
     *
     * Properties for ArticleContentFetchEvent event:
     *
     * @property articleContent - The fetched ArticleContent
     **/
    data class ArticleContentFetchEvent(
            val articleContent: ArticleContent? = null
    ): ArticleEvent()

    /**
     * Produced when an article fails to load, see [ArticleErrorEvent] for details
     *
     * Properties for ErrorEvent event:
     *  @property articleErrorEvent - The specific [ArticleErrorEvent]
     **/
    data class ErrorEvent (val articleErrorEvent: ArticleErrorEvent) : ArticleEvent()


    /**
     * Produced when an article is reloaded
     *
     * Properties for ReloadEvent event:
     *  @property additionalTrackingParams - a HashMap that holds additional tracking key-value pairs
     *  @property articleUuid: String?
     *  @property articleUrl: String?
     **/
    data class ReloadEvent(
            val articleUuid: String? = null,
            val articleUrl: String? = null,
            val additionalTrackingParams: HashMap<String, String>? = null
    ): ArticleEvent()

}
