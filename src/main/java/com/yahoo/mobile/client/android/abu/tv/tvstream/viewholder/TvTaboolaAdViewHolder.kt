/*
 * Builds the Taboola ad row for the TV stream list. The ad behaviour comes from a
 * TaboolaStreamAdViewImpl that shares the holder's item view and provider. The holder itself only
 * wraps that view in padded, full-width framing.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdViewImpl
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamTaboolaAdData

/**
 * Every TaboolaStreamAdView member is delegated to one impl instance. That instance is built from
 * the same itemView and provider, so it draws into this holder's own view.
 */
class TvTaboolaAdViewHolder(
    itemView: View,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider
) : RecyclerView.ViewHolder(itemView),
    TaboolaStreamAdView<VideoStreamTaboolaAdData> by (TaboolaStreamAdViewImpl<VideoStreamTaboolaAdData>(
        itemView,
        taboolaStreamAdProvider
    ))
{


    companion object {

        private const val TAG = "TvTaboolaAdViewHolder"

        /**
         * Builds the frame in code rather than inflating a layout.
         */
        fun create(parent: ViewGroup, taboolaStreamAdProvider: TaboolaStreamAdProvider): TvTaboolaAdViewHolder {
            // Full parent width and content height, with the same getDpInt(20) padding on all four
            // sides.
            val adFrameView = FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val dp20 = getDpInt(20)
                setPadding(dp20, dp20, dp20, dp20)
            }

            return TvTaboolaAdViewHolder(adFrameView, taboolaStreamAdProvider)
        }
    }
}
