/*
 * Binds stream items (videos, retry hints and Taboola ads) to RecyclerView holders, with list
 * diffs computed on the given background executor. getItemViewType maps each item class to a
 * ViewType ordinal, onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder
 * casts the item to the class that holder expects before binding. Video holders pair a card view
 * with a player view, both wired to the same listener, and are notified when recycled. The retry
 * hint's enabled flag is changed in place on the current list item and that row is then rebound.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdView
import com.yahoo.mobile.client.android.abu.common.error.DeveloperError
import com.yahoo.mobile.client.android.abu.common.viewholder.LoadingItemViewHolder
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamRetryHintData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamTaboolaAdData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamVideoData
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvCardViewHolder
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvTaboolaAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.VideoStreamHolder
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.VideoStreamRetryHintHolder
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.VideoStreamVideoHolder
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController
import java.util.concurrent.Executor

internal class VideoStreamAdapter(
    private val videoStreamPlayerController: AbuVideoStreamPlayerController,
    private val viewHolderListener: ViewHolderListener,
    private val spaceId: Long,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider,
    diffCalcExecutor: Executor
) : ListAdapter<VideoStreamAdapterData, ViewHolder>(AsyncDifferConfig.Builder(VideoStreamDiffCallback()).setBackgroundThreadExecutor(diffCalcExecutor).build()) {

    /**
     * Each branch uses a safe cast, so a holder given an item of an unexpected class is left
     * unbound rather than throwing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)
        when {
            holder is VideoStreamVideoHolder -> {
                val videoData = data as? VideoStreamVideoData
                videoData?.let {
                    holder.bind(videoData, position)
                }
            }
            holder is VideoStreamRetryHintHolder -> {
                val retryData = data as? VideoStreamRetryHintData
                retryData?.let {
                    holder.bind(retryData)
                }
            }
            holder is TvTaboolaAdViewHolder -> {
                val taboolaData = data as? VideoStreamTaboolaAdData
                taboolaData?.let {
                    // The ad holder gets a callback that lets it request a rebind of whatever
                    // position it passes.
                    holder.bindView(taboolaData, position) { notifyItemChanged(it) }
                }
            }
            else -> Unit
        }
    }

    /**
     * A non-empty payload list is ignored, so partial updates never rebind; a notifyItemChanged
     * with a null payload arrives here with an empty list and triggers a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Mutates the first retry hint in the current list in place, then asks for a full rebind of
     * that row.
     */
    private fun setRetryButtonEnabledIfExists(isEnabled: Boolean) {
        val index = currentList.indexOfFirst { data ->
            (data is VideoStreamRetryHintData).apply {
                if (this) {
                    (data as VideoStreamRetryHintData).isButtonEnabled = isEnabled
                }
            }
        }
        // With no retry hint in the list the index is -1 and nothing is notified.
        if (index != -1) {
            notifyItemChanged(index, null)
        }
    }

    val adapterDataList: List<VideoStreamAdapterData>
        get() {
            // Copies the list, so callers can change it without touching the differ's list; the
            // items themselves are shared.
            return ArrayList(currentList)
        }

    /**
     * Any item class other than the three handled ones throws DeveloperError; the ordinal returned
     * here is decoded again in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        return when (data) {
            is VideoStreamVideoData -> ViewType.VIEW_TYPE_VIDEO.ordinal
            is VideoStreamRetryHintData -> ViewType.VIEW_TYPE_RETRY.ordinal
            is VideoStreamTaboolaAdData -> ViewType.VIEW_TYPE_AD_TABOOLA.ordinal
            else -> throw DeveloperError("pos: $position, data: ${data}")
        }
    }

    /**
     * getOrNull makes an out-of-range view type fall through to a loading placeholder instead of
     * throwing; for example, 1 decodes to VIEW_TYPE_RETRY and 3 to the placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (ViewType.values().getOrNull(viewType)) {
        ViewType.VIEW_TYPE_VIDEO -> VideoStreamVideoHolder(
            TvCardViewHolder(parent.context, R.layout.tv_view_p13n_stream_item, parent).apply {
                callbacks = viewHolderListener
            },
            VideoStreamHolder(
                parent.context,
                R.layout.tv_view_video_stream_playerview,
                videoStreamPlayerController,
                viewHolderListener
            ).apply {
                callbacks = viewHolderListener
            },
            spaceId
        )
        ViewType.VIEW_TYPE_RETRY -> VideoStreamRetryHintHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_view_p13n_stream_retry_hint, parent, false),
            viewHolderListener
        )
        ViewType.VIEW_TYPE_AD_TABOOLA -> TvTaboolaAdViewHolder.create(parent, taboolaStreamAdProvider)
        else -> LoadingItemViewHolder.newInstance(parent.context, parent)
    }

    /**
     * Only video holders get the extra onRecycled call; other holders get just the default
     * handling.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? VideoStreamVideoHolder)?.onRecycled()
    }

    /**
     * Before a refresh, disables the retry button if a retry hint is currently listed.
     */
    fun resetForRefresh() {
        setRetryButtonEnabledIfExists(false)
    }

    /**
     * Ordinals serve as view type ids, so both mappings follow the declaration order here.
     */
    enum class ViewType {
        VIEW_TYPE_VIDEO,
        VIEW_TYPE_RETRY,
        VIEW_TYPE_AD_TABOOLA,
    }

    /**
     * One object covers card clicks, player events and retry clicks, which is why the same
     * listener is passed to every holder that takes one.
     */
    interface ViewHolderListener : TvCardViewHolder.ViewClickCallbacks, VideoStreamHolder.VideoStreamHolderListener, VideoStreamRetryHintHolder.RetryButtonClickListener
}
