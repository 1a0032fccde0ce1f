/*
 * Hosts a Taboola ad in the stream without inflating a layout. create builds a full-width,
 * wrap-height CardView with a white background and square corners. All of the holder's
 * TaboolaStreamAdView behaviour is delegated to a TaboolaStreamAdViewImpl built on the same view
 * and provider.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdViewImpl
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.color
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class TaboolaStreamAdViewHolder(
    itemView: View,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider
) : RecyclerView.ViewHolder(itemView),
    TaboolaStreamAdView<StreamAdapterItem.TaboolaAd> by TaboolaStreamAdViewImpl(itemView, taboolaStreamAdProvider) {

    companion object {
        private const val TAG: String = "TaboolaAdViewHolder"

        fun create(
            parent: ViewGroup,
            taboolaStreamAdProvider: TaboolaStreamAdProvider
        ): TaboolaStreamAdViewHolder {
            val view = CardView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                setCardBackgroundColor(color(R.color.common_base_white))
                radius = 0f
            }

            return TaboolaStreamAdViewHolder(view, taboolaStreamAdProvider)
        }
    }

}
