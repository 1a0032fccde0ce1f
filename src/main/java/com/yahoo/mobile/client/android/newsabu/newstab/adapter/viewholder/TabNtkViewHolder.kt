/*
 * Shows a swipeable, circular pager of NTK items with a page indicator and forwards clicks, page
 * selections and user swipes to an optional listener. The callbacks are wired once in init and
 * routed through companion helpers. These helpers take the holder explicitly and read its bound
 * item for expId and rid. bind replaces the adapter's list only when the data differs. partialBind
 * takes a Bundle payload to start or stop auto-swipe and to jump to an item by id. bind must run
 * before any click or selection, because those paths read the lateinit item.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.view.CircularSwipeViewPager
import com.yahoo.mobile.client.android.abu.common.view.PagerIndicator
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolderAction
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.NtkPagerAdapter
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem.NtkItem
import java.lang.ref.WeakReference

class TabNtkViewHolder(
    itemView: View,
    listener: EventListener?
) : RecyclerView.ViewHolder(itemView), BaseViewHolderAction<StreamAdapterItem.TabNtk> {

    companion object {

        /**
         * These are the Bundle keys read by partialBind; a missing auto-swipe key reads as false
         * and stops swiping.
         */
        const val KEY_NTK_SHOULD_AUTO_SWIPE = "should_ntk_auto_swipe"
        const val KEY_NTK_ANCHOR_UUID = "should_ntk_anchor_uuid"

        fun create(
            parent: ViewGroup,
            listener: EventListener
        ): TabNtkViewHolder = TabNtkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_newstab_ntk, parent, false),
            listener
        )

        private fun dispatchNtkClicked(listener: EventListener?, holder: TabNtkViewHolder, ntkItem: NtkItem, actualIndex: Int) {
            listener?.onTabNtkClicked(ntkItem, actualIndex, holder.item.expId)
        }

        /**
         * Besides the index equal to realItemCount - 1, any index outside the list is dropped,
         * because getOrNull then returns null.
         */
        private fun dispatchNtkSelected(holder: TabNtkViewHolder, listener: EventListener?, virtualIndex: Int) {
            // the last page is skipped
            if (virtualIndex == holder.pagerAdapter.realItemCount - 1) {
                return
            }

            holder.pagerAdapter.ntkItemList.getOrNull(virtualIndex)?.let { ntkItem ->
                listener?.onTabNtkSelected(ntkItem, virtualIndex, holder.item.expId, holder.item.rid)
            }
        }

        private fun dispatchSwiped(
            listener: EventListener?,
            isProgrammatic: Boolean
        ) {
            // Programmatic swipes are dropped, so only user swipes reach the listener.
            if (!isProgrammatic) {
                listener?.onTabNtkSwiped()
            }
        }
    }

    interface EventListener {

        fun onTabNtkClicked(ntkItem: NtkItem, index: Int, expId: String?)
        fun onTabNtkSelected(ntkItem: NtkItem, index: Int, expId: String?, rid: String?)
        fun onTabNtkSwiped()
    }

    private val viewPager: CircularSwipeViewPager = itemView.findViewById(R.id.newstab_stream_ntk_view_pager)
    private val pageIndicator: PagerIndicator = itemView.findViewById(R.id.newstab_stream_ntk_pager_indicator)

    /**
     * The adapter holds the pager only through a weak reference, so that reference alone does not
     * keep the view alive.
     */
    private val pagerAdapter: NtkPagerAdapter = NtkPagerAdapter().apply {
        viewPagerRef = WeakReference(viewPager)
    }

    private lateinit var item: StreamAdapterItem.TabNtk

    init {
        pagerAdapter.onNtkClicked = { ntkItem, actualIndex ->
            dispatchNtkClicked(listener, this, ntkItem, actualIndex)
        }

        viewPager.setOnPagerSwiped { isProgrammatic ->
            dispatchSwiped(listener, isProgrammatic)
        }

        viewPager.setOnPageSelected { virtualIndex ->
            dispatchNtkSelected(this, listener, virtualIndex)
        }
        viewPager.pageMargin = 0

        // The adapter is attached last, after the listeners and the zero page margin are set.
        viewPager.adapter = pagerAdapter
    }

    override fun bind(data: StreamAdapterItem.TabNtk) {
        // Equal data returns early, so rebinding an unchanged item leaves the pager's list and
        // position as they are.
        if (this::item.isInitialized && item == data) {
            return
        }
        item = data

        pagerAdapter.ntkItemList = data.items

        pageIndicator.attachTo(viewPager)
    }

    private fun anchorToItem(anchorUUID: String) {
        val anchorIdx = pagerAdapter.ntkItemList.indexOfFirst { ntkItem ->
            ntkItem.id == anchorUUID
        }

        // An id with no match leaves the current page as it is.
        if (anchorIdx == -1) {
            return
        }

        viewPager.setCurrentUserPageIndex(anchorIdx)
    }

    private fun toggleAutoSwipe(shouldAutoSwipe: Boolean) {
        if (shouldAutoSwipe) {
            viewPager.startAutoSwipe()
        } else {
            viewPager.stopAutoSwipe()
        }
    }

    override fun partialBind(payloads: List<Any>) {
        // Only the first payload is used, and only when it is a Bundle; any other payload is
        // ignored.
        val bundle = payloads.getOrNull(0) as? Bundle ?: return

        toggleAutoSwipe(bundle.getBoolean(KEY_NTK_SHOULD_AUTO_SWIPE))

        bundle.getString(KEY_NTK_ANCHOR_UUID)?.also { ntkAnchorUUID ->
            anchorToItem(ntkAnchorUUID)
        }
    }
}
