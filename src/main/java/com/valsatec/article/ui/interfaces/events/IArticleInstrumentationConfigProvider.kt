package com.valsatec.article.ui.interfaces.events

/**
 * Lets the client app override the spaceID and pageViewSpaceID used for article instrumentation.
 */
interface IArticleInstrumentationConfigProvider {
    /**
     * @return a spaceID to use, or null when the spaceID is not overridden
     */
    fun spaceId(): Long?

    /**
     * @return a page view spaceID to use, or null when the page view spaceID is not overridden
     */
    fun pageViewSpaceId(): Long?
}
