/*
 * Shows a live schedule in a RecyclerView with three kinds of rows: section headers, the video
 * that is live now, and scheduled programs. Each item reports a ViewType, and that enum's ordinal
 * is the int view type. onCreateViewHolder turns the int back into the enum to pick a layout and
 * holder, and onBindViewHolder casts the item to the data class that holder expects.
 * LiveScheduleDiffCallback handles diffing of submitted lists, and taps on a current live row go
 * to the constructor callback.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleAdapterData
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleCurrentLiveData
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleScheduledData
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleSectionHeader
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.viewholder.CurrentLiveViewHolder
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.viewholder.ScheduledProgramVideoHolder
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.viewholder.SectionHeaderViewHolder

class LiveScheduleAdapter(
    private val onCurrentLiveClicked: (context: Context, data: LiveScheduleCurrentLiveData) -> Unit
    ) : ListAdapter<LiveScheduleAdapterData, RecyclerView.ViewHolder>(LiveScheduleDiffCallback()) {

    /**
     * Ordinals serve as view type ints and are read back through values()[viewType], so every
     * constant needs a branch in onCreateViewHolder.
     */
    enum class ViewType {
        SECTION_HEADER,
        CURRENT_LIVE_ITEM,
        SCHEDULED_LIVE_ITEM
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the header type for NO_POSITION (-1) so getItem is never called with -1.
        if (position == RecyclerView.NO_POSITION) {
            return ViewType.SECTION_HEADER.ordinal
        }
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts rely on each item's type matching the holder created for it, and a mismatch
        // throws ClassCastException.
        when (holder) {
            is SectionHeaderViewHolder -> holder.bind(item as LiveScheduleSectionHeader)
            is CurrentLiveViewHolder -> holder.bind(item as LiveScheduleCurrentLiveData)
            is ScheduledProgramVideoHolder -> holder.bind(item as LiveScheduleScheduledData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(ViewType.values()[viewType]) {
            ViewType.SECTION_HEADER -> {
                SectionHeaderViewHolder(parent.inflateView(R.layout.tv_view_item_liveschedule_section_header))
            }
            ViewType.CURRENT_LIVE_ITEM -> {
                CurrentLiveViewHolder(parent.inflateView(R.layout.tv_view_item_liveschedule_current_live)) {
                    // The holder passes its current adapter position. The item is looked up again
                    // at click time and ignored if the position is NO_POSITION or the item is not
                    // current live data.
                    context, position ->
                    if (position != RecyclerView.NO_POSITION) {
                        (getItem(position) as? LiveScheduleCurrentLiveData)?.let {
                            onCurrentLiveClicked(context, it)
                        }
                    }
                }
            }
            ViewType.SCHEDULED_LIVE_ITEM -> {
                ScheduledProgramVideoHolder(parent.inflateView(R.layout.tv_view_item_liveschedule_scheduled))
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun ViewGroup.inflateView(@LayoutRes id: Int): View {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is passed
        // only for layout params.
        return LayoutInflater.from(context).inflate(id, this, false)
    }
}
