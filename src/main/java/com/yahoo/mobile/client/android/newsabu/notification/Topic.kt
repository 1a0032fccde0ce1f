/*
 * Common contract for a subscribable item that the UI can show as subscribed or not.
 */
package com.yahoo.mobile.client.android.newsabu.notification

interface Topic {
    val id: String
    val isFixed: Boolean
    val isInMbox: Boolean
    val alias: TopicListProvider.TopicAlias
    val defaultVersion: Int
    /**
     * True only when defaultVersion is positive, so the default of 0 means not default.
     */
    val isDefault get() = defaultVersion > 0

    fun shouldUiShowSubscribed(): Boolean
}
