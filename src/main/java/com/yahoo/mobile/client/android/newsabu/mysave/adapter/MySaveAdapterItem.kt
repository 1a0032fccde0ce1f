/*
 * Wraps a MySave.Item as a list row model. Its display fields are copied once when the object is
 * built, and it exposes them through NewsArticleSupportedData.
 */
package com.yahoo.mobile.client.android.newsabu.mysave.adapter

import com.yahoo.mobile.client.android.abu.common.article.NewsArticleSupportedData
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.MySave
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType

data class MySaveAdapterItem(
    val item: MySave.Item,

    ) : NewsArticleSupportedData {

    val uuid: String = item.uuid
    val title: String = item.title
    val link: String = item.url
    val contentType: BookmarkType = item.type

    val thumbnailUrl: String? = item.getThumbnailUrl()

    /**
     * Starts true for every item, and the adapter's diff callback compares it.
     */
    var isSaved: Boolean = true

    /**
     * Compacted items carry no provider, so their subtitle is an empty string.
     */
    val publisher: String = when (item) {
        is MySave.Item.BookmarkContentItem -> item.provider
        is MySave.Item.CompactedBookmarkGeneralItem -> ""
    }

    override val articleUrl: String = item.url
    override val isVideo: Boolean = item.type == BookmarkType.VIDEO
    override val articleTitle: String = title
}

/**
 * Uses the 100x100 rendition if there is one, otherwise the original URL. For example, a 100x100
 * entry whose url is null still falls back to originalUrl, and no thumbnail at all gives null.
 */
private fun MySave.Item.getThumbnailUrl(): String? {
    val thumbnail = thumbnail ?: return null

    val size100 = "100x100"
    val image100 = thumbnail.resolutionMap[size100]
    if (image100 != null) {
        return image100.url ?: thumbnail.originalUrl
    }
    return thumbnail.originalUrl
}
