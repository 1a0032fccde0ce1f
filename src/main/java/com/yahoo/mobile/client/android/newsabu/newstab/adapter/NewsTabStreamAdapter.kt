/*
 * Feeds a RecyclerView from a list of StreamAdapterItem values. getItemViewType takes each item's
 * own viewType, and onCreateViewHolder maps that back to an item class to build the holder. For
 * stories and videos it picks list or card holders by the current stream style. onBindViewHolder
 * casts the holder to the type it expects and binds it, using a partial bind when payloads are
 * present. Binding near the end of the list asks the listener to load more, and the DiffUtil
 * callback decides which rows match when a new list is submitted.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdView
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolderAction
import com.yahoo.mobile.client.android.abu.common.viewholder.LoadingItemViewHolder
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.AdMobBannerAdViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.BreakingNewsViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.EmbedBlockViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.InitLoaderViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.ListStoryItemViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.ListVideoItemViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.SMAdViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.ShortcutsViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.StoryItemViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.TabNtkViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.TaboolaStreamAdViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.VideoItemViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.WidgetHeaderViewHolder

/**
 * The single listener is handed to every holder that takes one. The video controller goes only to
 * card-style video holders, and the Taboola provider only to Taboola ad holders.
 */
class NewsTabStreamAdapter(
    val listener: EventListener,
    private val videoStreamPlayerController: AbuVideoStreamPlayerController,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider
) : ListAdapter<StreamAdapterItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Joins the holder listener interfaces so that one object can serve all the holders created
     * below.
     */
    interface EventListener : WidgetHeaderViewHolder.EventListener,
        TabNtkViewHolder.EventListener,
        BreakingNewsViewHolder.EventListener,
        EmbedBlockViewHolder.EventListener,
        StoryItemViewHolder.EventListener,
        VideoItemViewHolder.EventListener,
        ShortcutsViewHolder.EventListener,
        ListStoryItemViewHolder.EventListener,
        ListVideoItemViewHolder.EventListener {

        /**
         * Called on every bind of a row within the last LOADMORE_THREDSHOLD positions, so it can
         * fire many times while those rows are scrolled or rebound.
         */
        fun onLoadMoreTriggered()
    }

    /**
     * A full bind goes through the payload overload with an empty list, so story, video and NTK
     * rows take their full bind path.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    /**
     * Each branch uses a safe cast, so a holder of the wrong type is left unbound instead of
     * throwing. InitLoader items and any unlisted item type match no branch and bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        when {
            item is StreamAdapterItem.WidgetHeader -> {
                (holder as? WidgetHeaderViewHolder)?.bindView(item)
            }
            item is StreamAdapterItem.TabNtk ||
                item is StreamAdapterItem.StoryItem ||
                item is StreamAdapterItem.VideoItem -> {
                // These three item kinds share the generic BaseViewHolderAction contract. The cast
                // is unchecked because generic types are erased at runtime.
                @Suppress("UNCHECKED_CAST")
                val actionHolder = (holder as? BaseViewHolderAction<StreamAdapterItem>)
                // An empty payload list means a full rebind. Since getChangePayload below returns
                // no payload, non-empty payloads come only from callers that notify with their own
                // payload.
                if (payloads.isEmpty()) {
                    actionHolder?.bind(item)
                } else {
                    actionHolder?.partialBind(payloads)
                }
            }
            item is StreamAdapterItem.BreakingNews -> {
                (holder as? BreakingNewsViewHolder)?.bindView(item)
            }
            item is StreamAdapterItem.EmbedBlock -> {
                (holder as? EmbedBlockViewHolder)?.bindView(item)
            }
            item is StreamAdapterItem.Shortcuts -> {
                (holder as? ShortcutsViewHolder)?.bindView(item)
            }
            item is StreamAdapterItem.SMAd -> {
                (holder as? SMAdViewHolder)?.bindView(item.placement)
            }
            item is StreamAdapterItem.AdMobBannerAd -> {
                (holder as? AdMobBannerAdViewHolder)?.bindView(item)
            }
            item is StreamAdapterItem.TaboolaAd -> {
                @Suppress("UNCHECKED_CAST")
                (holder as? TaboolaStreamAdView<StreamAdapterItem.TaboolaAd>)?.bindView(item, position) {
                    // The Taboola view reports a position, and that row is marked changed so it is
                    // bound again.
                    notifyItemChanged(it)
                }
            }
        }
        // Load more
        if (position >= itemCount - LOADMORE_THREDSHOLD) {
            // Example: with 20 items and a threshold of 3, binding position 17, 18 or 19 triggers
            // this. With 2 items, every bind does, since 0 >= -1.
            listener.onLoadMoreTriggered()
        }
    }

    /**
     * The value must be one that getClazzFromViewType can turn back into an item class in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The style is read when a holder is created, not when it is bound, so reused holders keep
        // the layout they were built with.
        val streamStyle = StreamStyleSettings.streamStyle
        // A view type whose class matches no branch falls through to a loading-item holder painted
        // with the stream background colour.
        val itemClazz = StreamAdapterItem.getClazzFromViewType(viewType)
        return when {
            itemClazz == StreamAdapterItem.WidgetHeader::class.java -> {
                WidgetHeaderViewHolder.create(parent, listener)
            }
            itemClazz == StreamAdapterItem.TabNtk::class.java -> {
                TabNtkViewHolder.create(parent, listener)
            }
            itemClazz == StreamAdapterItem.BreakingNews::class.java -> {
                BreakingNewsViewHolder.create(parent, listener)
            }
            itemClazz == StreamAdapterItem.EmbedBlock::class.java -> {
                EmbedBlockViewHolder.create(parent, listener)
            }
            itemClazz == StreamAdapterItem.StoryItem::class.java -> {
                when (streamStyle) {
                    StreamStyleSettings.StreamStyle.LIST -> ListStoryItemViewHolder.create(parent, listener)
                    else -> StoryItemViewHolder.create(parent, listener)
                }
            }
            itemClazz == StreamAdapterItem.VideoItem::class.java -> {
                when (streamStyle) {
                    StreamStyleSettings.StreamStyle.LIST -> ListVideoItemViewHolder.create(parent, listener)
                    else -> VideoItemViewHolder.create(parent, listener, videoStreamPlayerController)
                }
            }
            itemClazz == StreamAdapterItem.Shortcuts::class.java -> {
                ShortcutsViewHolder.create(parent, listener)
            }
            itemClazz == StreamAdapterItem.InitLoader::class.java -> {
                InitLoaderViewHolder.create(parent)
            }
            itemClazz == StreamAdapterItem.SMAd::class.java -> {
                SMAdViewHolder.create(parent)
            }
            itemClazz == StreamAdapterItem.AdMobBannerAd::class.java -> {
                AdMobBannerAdViewHolder.create(parent)
            }
            itemClazz == StreamAdapterItem.TaboolaAd::class.java -> {
                TaboolaStreamAdViewHolder.create(parent, taboolaStreamAdProvider)
            }
            else -> LoadingItemViewHolder.newInstance(parent.context, parent)
                .apply { setBackgroundColor(ContextCompat.getColor(parent.context, R.color.common_bg_stream)) }
        }
    }

    /**
     * After the base handling, only holders of type VideoItemViewHolder get their own
     * onViewRecycled call.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? VideoItemViewHolder)?.onViewRecycled()
    }

    companion object {

        /**
         * Count of rows from the end at which binding starts asking for more items.
         */
        const val LOADMORE_THREDSHOLD = 3

        /**
         * One instance is shared by every adapter, and it holds no state of its own.
         */
        private val diffCallback =
            object : DiffUtil.ItemCallback<StreamAdapterItem>() {
                override fun areItemsTheSame(oldItem: StreamAdapterItem, newItem: StreamAdapterItem): Boolean {
                    // Items that implement ItemComparator decide identity themselves, and the rule
                    // of the new item is the one applied.
                    return if (newItem is StreamAdapterItem.ItemComparator) {
                        newItem.areItemsTheSame(oldItem)
                    } else {
                        // Otherwise any two items with the same view type count as the same row,
                        // so DiffUtil treats a difference as a content change, not a move, insert
                        // or removal.
                        newItem.viewType == oldItem.viewType
                    }
                }

                override fun areContentsTheSame(oldItem: StreamAdapterItem, newItem: StreamAdapterItem): Boolean {
                    // Uses the items' equals; when it returns false, the row is rebound.
                    return oldItem == newItem
                }

                override fun getChangePayload(oldItem: StreamAdapterItem, newItem: StreamAdapterItem): Any? {
                    // Defers to the base callback, which gives no payload, so content changes lead
                    // to a full bind with empty payloads.
                    return super.getChangePayload(oldItem, newItem)
                }
            }
    }
}
