package com.valsatec.article.ui.interfaces.events.model

import java.util.HashMap

/**
 * Extends ArticleEvent directly, so an error can reach a listener either as this type or wrapped
 * in ArticleEvent.ErrorEvent. Being sealed, a when over it is exhaustive with three cases, and a
 * new subclass must stay in this package and module. Every field defaults to null, so producers
 * fill only what they know and consumers must handle each field being absent.
 */
sealed class ArticleErrorEvent : ArticleEvent() {

    /**
     * Produced when fetching the content for an article fails
     *
     * Properties for ErrorEvent.ContentFetchError event:
     *  @property articleUuid: String?
     *  @property requestId: String?
     *  @property requestUrl: String?
     *  @property errorEventThrowable: ArticleErrorEventThrowable?
     *  @property errorAction: String?
     *  @property errorAssetType: String?
     *  @property errorType: String?
     *  @property retryCount: Int?
     *  @property isTimeOut: Boolean?
     **/
    data class ContentFetchError(
        val articleUuid: String? = null,
        val requestId: String? = null,
        val requestUrl: String? = null,
        val errorEventThrowable: ArticleErrorEventThrowable? = null,
        val errorAction: String? = null,
        val errorAssetType: String? = null,
        val errorType: String? = null,
        val retryCount: Int? = null,
        val isTimeOut: Boolean? = null
    ) : ArticleErrorEvent()

    /**
     * Produced when the HTML content for an article is blank
     *
     * Properties for ErrorEvent.BlankHtmlError event:
     *  @property articleUuid: String?
     *  @property articleUrl: String?
     *  @property requestId: String?
     *  @property errorEventThrowable: ArticleErrorEventThrowable?
     *  @property additionalTrackingParams: HashMap<String, String>? - additional tracking parameters
     **/
    data class BlankHtmlError(
        val articleUuid: String? = null,
        val articleUrl: String? = null,
        val requestId: String? = null,
        val errorEventThrowable: ArticleErrorEventThrowable? = null,
        val additionalTrackingParams: HashMap<String, String>? = null
    ) : ArticleErrorEvent()

    /**
     * Produced when an article fails to load because of a license error
     *
     * Properties for ErrorEvent.LicenseError event:
     *  @property articleUuid: String?
     *  @property requestUrl: String?
     *  @property errorEventThrowable: ArticleErrorEventThrowable?
     **/
    data class LicenseError(
        val articleUuid: String? = null,
        val requestUrl: String? = null,
        val errorEventThrowable: ArticleErrorEventThrowable? = null
    ) : ArticleErrorEvent()
}
