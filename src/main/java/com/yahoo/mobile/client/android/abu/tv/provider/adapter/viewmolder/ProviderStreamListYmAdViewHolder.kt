/*
 * Shows YmSingleAd items in the list-style layout, with all binding inherited from the news list
 * ad holder. The companion create is the single way these holders are built from a parent view.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListYmAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.YmSingleAd

/**
 * View holder for channel stream list ad view type.
 */
class ProviderStreamListYmAdViewHolder(
    itemView: View
) : NewsListYmAdViewHolder<YmSingleAd>(
    itemView
) {
    companion object {
        /**
         * Create instance.
         */
        fun create(parent: ViewGroup): ProviderStreamListYmAdViewHolder {
            // attachToRoot is false, so the parent gives the inflated row its layout params but
            // does not add it as a child.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_stream_list_ymad, parent, false)
            return ProviderStreamListYmAdViewHolder(view)
        }
    }
}
