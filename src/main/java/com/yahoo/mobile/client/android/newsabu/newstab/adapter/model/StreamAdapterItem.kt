/*
 * Models each row of the news tab stream as a subclass of one sealed class, so the adapter can
 * branch on the row type. A row's view type is the position of its class in VIEW_TYPES, and
 * getClazzFromViewType maps that number back to the class. Rows that implement ItemComparator
 * decide their own identity for list diffing. Rows that implement the pager data interfaces can be
 * handed to the article pager launch code. The extension at the end turns native ad UI data into a
 * single or carousel ad row.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.model

import android.graphics.Color
import android.text.SpannableString
import com.flurry.android.internal.YahooNativeAdUnit
import com.google.android.gms.ads.AdView
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import com.yahoo.mobile.client.android.abu.common.ad.YahooNativeAdUiData
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerSupportedData
import com.yahoo.mobile.client.android.abu.common.article.NewsArticleSupportedData
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.model.getUrlByTag
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsStoryCardData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsVideoCardData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdCardData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmCarouselAdCardData
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab

/**
 * A row of the news tab stream. Each row remembers the widget it came from (id, index among the
 * widgets with data, presentation style), the experiment id and the request id of the result that gave it.
 */
sealed class StreamAdapterItem {
    /**
     * This field and the other widget fields are set only through appendWidgetData.
     */
    var widgetId: String? = null
        private set
    var widgetIndex: Int? = null
        private set
    var widgetPresentationStyle: NewsTab.Widget.PresentationStyle? = null
        private set
    /**
     * Unlike the fields around it, expId has a public setter, and appendWidgetData leaves it
     * unchanged.
     */
    var expId: String? = null
    /** The request id (y-rid header) of the response that gave this row. */
    var rid: String? = null
        private set

    /**
     * Overwrites all four fields at once. Because rid defaults to null, a call that omits it
     * clears any rid stored before.
     */
    fun appendWidgetData(
        widgetId: String?,
        appendIndex: Int?,
        widgetPresentationStyle: NewsTab.Widget.PresentationStyle?,
        rid: String? = null,
    ) {
        this.widgetId = widgetId
        this.widgetIndex = appendIndex
        this.widgetPresentationStyle = widgetPresentationStyle
        this.rid = rid
    }

    /** The adapter's view type: one per row class. */
    val viewType: Int get() = VIEW_TYPES.indexOf(this::class.java)

    /** Rows that decide for themselves whether another row is the same item. */
    interface ItemComparator {
        // Should be true when other is the same item, even if its contents changed.
        fun areItemsTheSame(other: StreamAdapterItem): Boolean
    }

    data class WidgetHeader(val title: String, val moreLink: String?) : StreamAdapterItem()

    /**
     * Not a stream row itself: NTK items live inside a TabNtk row and serve only as pager data.
     * The factory finds a clicked item by this class's data class equality.
     */
    data class NtkItem(
        val id: String,
        val imageUrl: String?,
        val title: SpannableString,
        val url: String,
        val providerCommentString: String?,
        override val isVideo: Boolean,
        val contentTypeLabel: String,
        val contentId: String,
        val section: String,
        val isHosted: Boolean,
    ) : NewsArticlePagerSupportedData, NewsArticleSupportedData {
        val subtitle: String? get() = providerCommentString
        val packageId: String get() = contentId
        val packageContentType: String get() = contentTypeLabel
        /**
         * The pager identifies an NTK item by contentId, not by id.
         */
        override val articleUUID: String get() = contentId
        override val articleTitle: String get() = title.toString()
        override val articleUrl: String get() = url
    }

    /**
     * Any two TabNtk rows count as the same item, so a refreshed NTK block is treated as the same
     * row with new contents.
     */
    data class TabNtk(val items: List<NtkItem>) : StreamAdapterItem(), ItemComparator {
        override fun areItemsTheSame(other: StreamAdapterItem): Boolean = other is TabNtk
    }

    data class BreakingNews(val items: List<Item>) : StreamAdapterItem(), ItemComparator {
        /**
         * The same rule as TabNtk: any two BreakingNews rows count as the same item.
         */
        override fun areItemsTheSame(other: StreamAdapterItem): Boolean = other is BreakingNews

        /** Each level has the colors of its label (gradient start, end, text) and of its title bar. */
        enum class Severity(val fieldValue: String, private val prefixColors: Triple<Int, Int, Int>,
                            private val textColors: Triple<Int, Int, Int>) {
            /**
             * Color.rgb gives full alpha, so each color here is opaque.
             */
            Normal(
                "normal",
                Triple(Color.rgb(0xE0, 0x1E, 0x3C), Color.rgb(0xFF, 0x52, 0x2E), Color.WHITE),
                Triple(Color.rgb(0x23, 0x2A, 0x31), Color.rgb(0x46, 0x4E, 0x56), Color.WHITE),
            );

            fun getPrefixColor(): Triple<Int, Int, Int> = prefixColors

            fun getTextColor(): Triple<Int, Int, Int> = textColors
        }

        data class Item(
            val id: String,
            val label: String,
            val title: String,
            val linkUrl: String,
            val severity: Severity,
            val shouldPlayVideo: Boolean,
        ) : NewsArticlePagerSupportedData, NewsArticleSupportedData {
            /**
             * A breaking news item's pager id is its own id, and isVideo follows shouldPlayVideo.
             */
            override val articleUUID: String get() = id
            override val isVideo: Boolean get() = shouldPlayVideo
            override val articleTitle: String get() = title
            override val articleUrl: String get() = linkUrl
        }
    }

    data class EmbedBlock(val url: String, val height: Int) : StreamAdapterItem()

    data class Shortcuts(val items: List<Item>) : StreamAdapterItem() {
        data class Item(val title: String, val linkUrl: String)
    }

    /**
     * Most properties are read from streamContent once, at construction, while articleUUID is read
     * on each access. A missing provider becomes "" and a missing comment count becomes 0.
     */
    data class StoryItem(val streamContent: StreamContent) : StreamAdapterItem(), NewsStoryCardData, NewsListData,
        NewsArticlePagerSupportedData, NewsArticleSupportedData, ItemComparator {
        override val id = streamContent.id
        /**
         * The card thumbnail and the list thumbnail ask getUrlByTag for different resolutions.
         * Both are null when streamContent has no thumbnail.
         */
        override val thumbnailUrl = streamContent.thumbnail?.getUrlByTag(ThumbnailResolution.STORY_THUMBNAIL.resolution)
        override val listThumbnailUrl = streamContent.thumbnail?.getUrlByTag(ThumbnailResolution.STORY_LIST.resolution)
        override val description = streamContent.summary
        override val title = streamContent.title
        override val provider = streamContent.provider ?: ""
        override val commentCount = streamContent.commentCount ?: 0
        override val contentType = streamContent.contentType
        override val articleUrl = streamContent.url
        override val articleUUID: String get() = streamContent.id
        override val isVideo: Boolean = false
        override val articleTitle = title

        /**
         * Matches only another StoryItem with the same streamContent id.
         */
        override fun areItemsTheSame(other: StreamAdapterItem): Boolean =
            streamContent.id == (other as? StoryItem)?.streamContent?.id
    }

    /**
     * Mirrors StoryItem but also carries a video, has only the list thumbnail, and always reports
     * isVideo as true.
     */
    data class VideoItem(val streamContent: StreamContent, override val video: Video) : StreamAdapterItem(),
        NewsVideoCardData, NewsListData, NewsArticlePagerSupportedData, NewsArticleSupportedData, ItemComparator {
        override val id = streamContent.id
        override val listThumbnailUrl = streamContent.thumbnail?.getUrlByTag(ThumbnailResolution.STORY_LIST.resolution)
        override val title = streamContent.title
        override val provider = streamContent.provider ?: ""
        override val commentCount = streamContent.commentCount ?: 0
        override val description = streamContent.summary
        override val contentType = streamContent.contentType
        override val articleUrl = streamContent.url
        override val articleUUID: String get() = streamContent.id
        override val isVideo = true
        override val articleTitle = title

        override fun areItemsTheSame(other: StreamAdapterItem): Boolean =
            streamContent.id == (other as? VideoItem)?.streamContent?.id
    }

    /**
     * SMAd and AdMobBannerAd have no ItemComparator, so they set no identity rule of their own.
     */
    data class SMAd(val placement: SMAdPlacement) : StreamAdapterItem()

    data class AdMobBannerAd(val adView: AdView) : StreamAdapterItem()

    data class TaboolaAd(val position: Int) : StreamAdapterItem(), ItemComparator {
        /**
         * Identity is full data class equality, so two Taboola rows match only when their
         * positions are equal.
         */
        override fun areItemsTheSame(other: StreamAdapterItem): Boolean = this == other
    }

    data class YmSingleAd(override val ad: YahooNativeAdUnit) : StreamAdapterItem(), NewsYmAdCardData, ItemComparator {
        override fun areItemsTheSame(other: StreamAdapterItem): Boolean = ad.id == (other as? YmSingleAd)?.ad?.id
    }

    data class YmCarouselAd(override val ads: List<YahooNativeAdUnit>) : StreamAdapterItem(), NewsYmCarouselAdCardData,
        ItemComparator {
        /**
         * Two carousels match when their ad ids are equal and in the same order.
         */
        override fun areItemsTheSame(other: StreamAdapterItem): Boolean =
            ads.map { it.id } == (other as? YmCarouselAd)?.ads?.map { it.id }
    }

    /** The footer shown while more rows load. */
    object Loader : StreamAdapterItem()

    /** The placeholder shown before the first rows arrive. */
    object InitLoader : StreamAdapterItem()

    companion object {
        /**
         * A class's index here is its view type: for example, StoryItem is 5 and InitLoader is 13.
         * Reordering or inserting entries changes these numbers, and a subclass left out of the
         * list gets -1 from indexOf.
         */
        private val VIEW_TYPES: List<Class<out StreamAdapterItem>> = listOf(
            WidgetHeader::class.java,
            TabNtk::class.java,
            BreakingNews::class.java,
            EmbedBlock::class.java,
            Shortcuts::class.java,
            StoryItem::class.java,
            VideoItem::class.java,
            SMAd::class.java,
            AdMobBannerAd::class.java,
            TaboolaAd::class.java,
            YmSingleAd::class.java,
            YmCarouselAd::class.java,
            Loader::class.java,
            InitLoader::class.java,
        )

        /**
         * Returns null for a view type outside the list's indices, such as -1.
         */
        @JvmStatic
        fun getClazzFromViewType(viewType: Int): Class<out StreamAdapterItem>? = VIEW_TYPES.getOrNull(viewType)
    }
}

/**
 * More than one ad unit makes a carousel and exactly one makes a single ad. An empty adUnits list
 * makes first() throw NoSuchElementException.
 */
fun YahooNativeAdUiData.toStreamAdapterItem(): StreamAdapterItem {
    return if (adUnits.size > 1) {
        StreamAdapterItem.YmCarouselAd(adUnits)
    } else {
        StreamAdapterItem.YmSingleAd(adUnits.first())
    }
}
