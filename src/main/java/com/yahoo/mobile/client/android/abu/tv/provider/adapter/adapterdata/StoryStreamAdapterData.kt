/*
 * Wraps one stream content as a story entry for the news card, list and article views. Fields are
 * read from the content once, at construction. A null provider becomes empty text and a null
 * comment count becomes zero. List sameness is decided by content id.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.common.article.NewsArticleSupportedData
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.ncp.model.getUrlByTag
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsStoryCardData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent

data class StoryStreamAdapterData(
    val streamContent: StreamContent
) : ProviderStreamAdapterData(), NewsStoryCardData, NewsListData, ItemComparator, NewsArticleSupportedData {

    override val id = streamContent.id
    override val type: ProviderStreamAdapter.ViewType
        get() = ProviderStreamAdapter.ViewType.STORY_ITEM
    /**
     * Card and list thumbnails pick different resolution tags, and both stay null when the content
     * has no thumbnail.
     */
    override val thumbnailUrl = streamContent.thumbnail?.getUrlByTag(ThumbnailResolution.STORY_THUMBNAIL.resolution)
    override val listThumbnailUrl = streamContent.thumbnail?.getUrlByTag(ThumbnailResolution.STORY_LIST.resolution)
    override val description = streamContent.summary
    override val title = streamContent.title
    override val provider = streamContent.provider ?: ""
    override val commentCount = streamContent.commentCount ?: 0
    override val contentType = streamContent.contentType
    override val articleUrl = streamContent.url
    /**
     * Stays false here, and the private setter keeps outside code from changing it.
     */
    override var isVideo: Boolean = false
        private set

    // news article
    override val articleTitle = title

    /**
     * Compares this content id with the other's id, which is read only if the other is also a
     * story entry and is otherwise null.
     */
    override fun areItemsTheSame(other: ProviderStreamAdapterData): Boolean {
        return streamContent.id == (other as? StoryStreamAdapterData)?.streamContent?.id
    }
}
