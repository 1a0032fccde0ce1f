/*
 * Supplies the view holder for a single native ad row using the tv_item_stream_ymad layout. All
 * binding is inherited from NewsYmAdViewHolder.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class YmAdViewHolder(itemView: View) :
    NewsYmAdViewHolder<StreamAdapterItem.YmSingleAd>(itemView) {

    companion object {
        fun create(parent: ViewGroup): YmAdViewHolder {
            // attachToRoot is false because RecyclerView, not the inflater, adds the item view to
            // parent.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.tv_item_stream_ymad,
                parent,
                false
            )

            return YmAdViewHolder(itemView)
        }
    }
}
