/*
 * Shows YmSingleAd items in the standard stream ad layout, with binding inherited from the news ad
 * holder. It differs from the list-style holder only in its superclass and its layout, and is
 * built through the companion create.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.YmSingleAd

/**
 * View holder for channel stream ad view type.
 */
class ProviderStreamYmAdViewHolder(
    itemView: View
) : NewsYmAdViewHolder<YmSingleAd>(itemView) {
    companion object {
        /**
         * Create instance.
         */
        fun create(parent: ViewGroup): ProviderStreamYmAdViewHolder {
            // The row is inflated with the parent's layout params and is not attached to it.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_stream_ymad, parent, false)
            return ProviderStreamYmAdViewHolder(view)
        }
    }
}
