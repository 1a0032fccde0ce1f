/*
 * Hosts a horizontal carousel of native ads inside one stream row. The inner RecyclerView, its
 * adapter and its snapping are set up once per holder in init. bindView only rewinds the list and
 * passes the adapter this row's stream position and one item per ad.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.itemdecoration.HorizontalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.carouselad.NewsYmCarouselAdAdapter
import com.yahoo.mobile.client.android.abu.tv.newscard.carouselad.NewsYmCarouselAdItem
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.getDpInt

open class NewsYmCarouselAdViewHolder<T : NewsYmCarouselAdCardData>(
    itemView: View,
    private val itemLayoutRes: Int = R.layout.tv_item_stream_ymad_carousel_item,
    private val itemImageNameConst: String,
    private val carouseItemDecoration: RecyclerView.ItemDecoration? = HorizontalSpaceItemDecoration(
        getDpInt(16),
        getDpInt(16),
        getDpInt(16)
    ),
    private val mediaContainerRoundRadius: Float = 0f) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.tv_stream_ymad_carousel_item_root)

    private val snapHelper: LinearSnapHelper = LinearSnapHelper()

    init {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = NewsYmCarouselAdAdapter(itemLayoutRes, itemImageNameConst, mediaContainerRoundRadius)
            itemAnimator = null

            carouseItemDecoration?.let { addItemDecoration(it) }
        }
        snapHelper.attachToRecyclerView(recyclerView)

        // Only the default item layout gets the extra 12dp of bottom padding. Because it is done
        // in init, it is added once per holder and not on every bind.
        if (itemLayoutRes == R.layout.tv_item_stream_ymad_carousel_item) {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                recyclerView.paddingBottom + getDpInt(12)
            )
        }
    }

    fun bindView(item: T) {
        // A recycled holder may be left scrolled to a later ad, so each bind starts the carousel
        // at its first item.
        recyclerView.scrollToPosition(0)
        // If the adapter is not a NewsYmCarouselAdAdapter, the bind leaves the list unchanged.
        // init always installs one.
        val adapter = recyclerView.adapter as? NewsYmCarouselAdAdapter
        adapter?.let {
            it.positionInStream = absoluteAdapterPosition
            it.submitList(item.ads.map { ad ->
                NewsYmCarouselAdItem(ad)
            })
        }
    }
}
