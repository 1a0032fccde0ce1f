/*
 * Wraps one stream content and its parsed video as a video entry for the news card, list and
 * article views. Fields are read from the content once, at construction. A null provider becomes
 * empty text and a null comment count becomes zero.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.common.article.NewsArticleSupportedData
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.model.getUrlByTag
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsVideoCardData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent

/**
 * Data-class equality covers both the content and the video, while list sameness uses the content
 * id alone.
 */
data class VideoStreamAdapterData(
    val streamContent: StreamContent,
    override val video: Video
) : ProviderStreamAdapterData(), NewsVideoCardData, NewsListData, ItemComparator, NewsArticleSupportedData {

    override val id = streamContent.id
    override val type: ProviderStreamAdapter.ViewType
        get() = ProviderStreamAdapter.ViewType.VIDEO_ITEM
    /**
     * Null when the content has no thumbnail.
     */
    override val listThumbnailUrl = streamContent.thumbnail?.getUrlByTag(ThumbnailResolution.STORY_LIST.resolution)
    override val title = streamContent.title
    override val provider = streamContent.provider ?: ""
    override val commentCount = streamContent.commentCount ?: 0
    override val description = streamContent.summary
    /**
     * Always true, unlike the story entry's flag.
     */
    override val isVideo = true
    override val contentType = streamContent.contentType
    override val articleUrl = streamContent.url

    // news article
    override val articleTitle = title

    /**
     * Matches only another video entry's content id, since any other type yields null from the
     * safe cast.
     */
    override fun areItemsTheSame(other: ProviderStreamAdapterData): Boolean {
        return streamContent.id == (other as? VideoStreamAdapterData)?.streamContent?.id
    }
}
