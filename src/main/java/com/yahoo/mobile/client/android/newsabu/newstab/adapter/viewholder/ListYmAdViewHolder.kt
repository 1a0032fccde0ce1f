/*
 * Supplies the list-style view holder for a single native ad row. All binding is inherited from
 * NewsListYmAdViewHolder, and create inflates its layout.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListYmAdViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class ListYmAdViewHolder(itemView: View) :
    NewsListYmAdViewHolder<StreamAdapterItem.YmSingleAd>(itemView) {

    companion object {
        fun create(parent: ViewGroup): ListYmAdViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself. Passing parent
            // still lets the layout params resolve.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.tv_item_stream_list_ymad,
                parent,
                false
            )

            return ListYmAdViewHolder(itemView)
        }
    }
}
