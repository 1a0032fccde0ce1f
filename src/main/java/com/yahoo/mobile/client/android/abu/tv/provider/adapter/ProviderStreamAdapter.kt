/*
 * Feeds a RecyclerView with a provider's stream: a header, stories, videos, several kinds of ads
 * and a loading footer, all held as ProviderStreamAdapterData in a ListAdapter. Each item's type,
 * passed as its ordinal, picks the ViewType. onCreateViewHolder maps that ordinal back and, for
 * stories, videos and single ads, picks a list or card holder from the stream style read when the
 * adapter is built. Binding casts each item to the subtype its holder expects and, near the end of
 * the list, asks the listener for more data.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdView
import com.yahoo.mobile.client.android.abu.common.viewholder.LoadingItemViewHolder
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ProviderInfoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ProviderStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.StoryStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.TaboolaAd
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.YmCarouselAd
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.YmSingleAd
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderInfoViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamListStoryViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamListVideoViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamListYmAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamStoryViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamTaboolaStreamAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamVideoViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamYmAdCarouselViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamYmAdViewHolder
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController

/**
 * Inflates with the parent supplying layout params but without attaching (attachToRoot false),
 * since RecyclerView attaches holder views itself.
 */
private fun ViewGroup.inflateView(@LayoutRes id: Int): View {
    return LayoutInflater.from(context).inflate(id, this, false)
}

class ProviderStreamAdapter(
    val listener: EventListener,
    private val videoStreamPlayerController: AbuVideoStreamPlayerController,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider
) : ListAdapter<ProviderStreamAdapterData, RecyclerView.ViewHolder>(ProviderStreamDiffCallback()) {

    /**
     * One listener covers every holder's callbacks plus paging, so the same object is handed to
     * each holder that takes one.
     */
    interface EventListener : ProviderInfoViewHolder.EventListener,
            ProviderStreamStoryViewHolder.EventListener,
            ProviderStreamVideoViewHolder.EventListener,
            ProviderStreamListStoryViewHolder.EventListener,
            ProviderStreamListVideoViewHolder.EventListener {

        fun onLoadMoreTriggered()

    }

    companion object {
        /**
         * Number of trailing positions within which a bind requests more data; see
         * onBindViewHolder.
         */
        const val LOADMORE_THREDSHOLD = 4
    }

    /**
     * Ordinals travel as the int view type and are turned back with values(), so both sides stay
     * in step whatever the order; e.g. VIDEO_ITEM is ordinal 2 and values()[2] gives it back.
     */
    enum class ViewType {
        PROVIDER_HEADER,
        STORY_ITEM,
        VIDEO_ITEM,
        TABOOLA_AD_ITEM,
        YMAD_ITEM,
        YMAD_CAROUSEL_ITEM,
        FOOTER_LOADER
    }

    /**
     * Read once at construction, so later changes to the setting do not affect holders this
     * adapter creates.
     */
    private var streamStyle = StreamStyleSettings.streamStyle

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            -1 -> ViewType.PROVIDER_HEADER
            else -> getItem(position).type
        }.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each item is cast to the subtype its holder expects, so an item whose type does not
        // match its runtime class throws ClassCastException. A holder matched by no branch, such
        // as the loading footer, gets no data. The Taboola holder also gets its position and
        // notifyItemChanged, so it can make the adapter rebind that row.
        when (holder) {
            is ProviderInfoViewHolder -> holder.bind(item as ProviderInfoStreamAdapterData)
            is ProviderStreamStoryViewHolder -> holder.bind(item as StoryStreamAdapterData)
            is ProviderStreamVideoViewHolder -> holder.bind(item as VideoStreamAdapterData)
            is ProviderStreamTaboolaStreamAdViewHolder -> holder.bindView(item as TaboolaAd, position,
                ::notifyItemChanged)
            is ProviderStreamListStoryViewHolder -> holder.bind(item as StoryStreamAdapterData)
            is ProviderStreamListVideoViewHolder -> holder.bind(item as VideoStreamAdapterData)
            is ProviderStreamYmAdViewHolder -> holder.bindView(item as YmSingleAd)
            is ProviderStreamListYmAdViewHolder -> holder.bindView(item as YmSingleAd)
            is ProviderStreamYmAdCarouselViewHolder -> holder.bindView(item as YmCarouselAd)
        }

        // Runs on every bind of the last LOADMORE_THREDSHOLD positions, so the listener may be
        // called several times per page: with 20 items, binding positions 16 through 19 each call
        // it (16 >= 20 - 4).
        if (position >= itemCount - LOADMORE_THREDSHOLD) {
            listener.onLoadMoreTriggered()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeValue: Int): RecyclerView.ViewHolder {
        // Maps the ordinal from getItemViewType back to its ViewType.
        val viewType = ViewType.values()[viewTypeValue]
        return when (viewType) {
            ViewType.PROVIDER_HEADER -> ProviderInfoViewHolder(parent.inflateView(R.layout.tv_view_provider_stream_provider_info), listener)
            // LIST style gets the list-row holders; any other style falls to the card holders.
            ViewType.STORY_ITEM -> when (streamStyle) {
                StreamStyleSettings.StreamStyle.LIST -> ProviderStreamListStoryViewHolder.create(parent, listener)
                else -> ProviderStreamStoryViewHolder.create(parent, listener)
            }
            // Only the card video holder gets the player controller; the list version is created
            // without one.
            ViewType.VIDEO_ITEM -> when (streamStyle) {
                StreamStyleSettings.StreamStyle.LIST -> ProviderStreamListVideoViewHolder.create(parent, listener)
                else -> ProviderStreamVideoViewHolder.create(parent, listener, videoStreamPlayerController)
            }
            ViewType.TABOOLA_AD_ITEM -> ProviderStreamTaboolaStreamAdViewHolder.create(parent, taboolaStreamAdProvider)
            ViewType.YMAD_ITEM -> when (streamStyle) {
                StreamStyleSettings.StreamStyle.LIST -> ProviderStreamListYmAdViewHolder.create(parent)
                else -> ProviderStreamYmAdViewHolder.create(parent)
            }
            ViewType.YMAD_CAROUSEL_ITEM -> ProviderStreamYmAdCarouselViewHolder.create(parent)
            // The footer loader gets the stream background color set on it.
            ViewType.FOOTER_LOADER -> LoadingItemViewHolder.newInstance(parent.context, parent).apply {
                setBackgroundColor(ContextCompat.getColor(parent.context, R.color.common_bg_stream))
            }
        }
    }

    /**
     * Only video card holders get a recycle callback, run after the base handling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ProviderStreamVideoViewHolder)?.onViewRecycled()
    }
}
