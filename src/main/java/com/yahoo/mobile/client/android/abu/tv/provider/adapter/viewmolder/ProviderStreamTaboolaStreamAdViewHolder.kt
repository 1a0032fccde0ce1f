/*
 * Shows a Taboola stream ad in the provider stream by forwarding each TaboolaStreamAdView call,
 * unchanged, to a TaboolaStreamAdViewImpl built over the same item view and provider. The holder
 * only supplies the container: create builds a plain CardView in code instead of inflating a
 * layout. Fetching, request callbacks and availability checks all happen in the delegate, and each
 * call carries an adapter position.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdViewImpl
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.color
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.TaboolaAd

class ProviderStreamTaboolaStreamAdViewHolder(
    itemView: View,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider
) : RecyclerView.ViewHolder(itemView), TaboolaStreamAdView<TaboolaAd> {

    /**
     * Built once per holder, so this one delegate serves every item the recycled holder binds.
     */
    private val delegate = TaboolaStreamAdViewImpl<TaboolaAd>(itemView, taboolaStreamAdProvider)

    override fun bindView(item: TaboolaAd, position: Int, onAdFetched: (position: Int) -> Unit) {
        delegate.bindView(item, position, onAdFetched)
    }

    override fun addTaboolaRequestCallback(position: Int, callback: TaboolaHelper.TaboolaStreamAdRequestCallback) {
        delegate.addTaboolaRequestCallback(position, callback)
    }

    override fun taboolaStreamAdAvailable(position: Int): Boolean {
        return delegate.taboolaStreamAdAvailable(position)
    }

    companion object {
        private const val TAG = "ProviderStreamTaboolaAdViewHolder"

        fun create(
            parent: ViewGroup,
            taboolaStreamAdProvider: TaboolaStreamAdProvider
        ): ProviderStreamTaboolaStreamAdViewHolder {
            // Full width with wrap-content height lets the ad set its own height; the white
            // background and zero radius give the card square corners.
            val view = CardView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setCardBackgroundColor(color(R.color.common_base_white))
                radius = 0.0f
            }
            return ProviderStreamTaboolaStreamAdViewHolder(view, taboolaStreamAdProvider)
        }
    }
}
