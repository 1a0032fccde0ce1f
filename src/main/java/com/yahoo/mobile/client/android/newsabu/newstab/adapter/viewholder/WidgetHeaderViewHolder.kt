/*
 * Shows a stream section header with a title and an optional "more" link, and passes taps on that
 * link to an optional listener. bindView must run before any tap, because the click handler reads
 * the lateinit item and throws if it was never set.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem.WidgetHeader

class WidgetHeaderViewHolder(
    itemView: View,
    listener: EventListener?
) : RecyclerView.ViewHolder(itemView) {
    interface EventListener {
        fun onMoreLinkClicked(url: String)
    }

    private val titleTv = itemView.findViewById<TextView>(R.id.newstab_widget_header_title)
    private val moreTv = itemView.findViewById<TextView>(R.id.newstab_widget_header_more)
    lateinit var item: WidgetHeader

    init {
        moreTv.setOnClickListener {
            val moreLink = item.moreLink
            // A null link or a missing listener makes the tap do nothing. An empty link is never
            // passed on in practice, because bindView hides the "more" view for it.
            if (moreLink != null && listener != null) {
                listener.onMoreLinkClicked(moreLink)
            }
        }
    }

    fun bindView(item: WidgetHeader) {
        this.item = item
        titleTv.text = item.title
        // A null or empty link hides the view with GONE rather than INVISIBLE, so it takes up no
        // space in the header.
        moreTv.visibility =
            if (item.moreLink != null && item.moreLink.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup, listener: EventListener?): WidgetHeaderViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_newstab_widget_header, parent, false)
            return WidgetHeaderViewHolder(view, listener)
        }
    }
}
