/*
 * A ListAdapter that inflates view_my_save_item rows and binds each one with a
 * MediaContentViewHolder wired to the same listener. List updates are diffed with DIFF_CALLBACK.
 */
package com.yahoo.mobile.client.android.newsabu.mysave.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton
import com.yahoo.mobile.client.android.newsabu.R

class MySaveListAdapter(
    private val listener: OnAdapterEventListener,
) : ListAdapter<MySaveAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_my_save_item, parent, false)
        return MediaContentViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns early on an invalid position so that getItem is never called with it.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val item = getItem(position)
        // The cast holds because onCreateViewHolder only ever creates MediaContentViewHolder.
        val viewHolder = (holder as MediaContentViewHolder)
        viewHolder.bind(item)

    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MySaveAdapterItem>() {

            override fun areItemsTheSame(oldItem: MySaveAdapterItem, newItem: MySaveAdapterItem): Boolean {
                // Identity is by reference, so a freshly mapped item with the same uuid counts as
                // a different item and its row is replaced.
                return oldItem === newItem &&
                        oldItem.isSaved == newItem.isSaved
            }

            override fun areContentsTheSame(oldItem: MySaveAdapterItem, newItem: MySaveAdapterItem): Boolean {
                // Items matched by reference are never rebound as changed.
                return true
            }
        }
    }

    /**
     * One object takes both row clicks and the bookmark button callbacks.
     */
    interface OnAdapterEventListener : BookmarkButton.EventListener {
        fun onItemClick(context: Context, item: MySaveAdapterItem, adapterPosition: Int)
    }
}
