/*
 * Feeds SearchHintData lists into HintViewHolder rows through ListAdapter, which diffs each
 * submitted list against the previous one. Rows count as the same item when their hint text
 * matches, and as unchanged when their key matches. So a new query key rebinds the existing rows
 * and refreshes which part of each is bolded.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchhint

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.yahoo.mobile.client.android.abu.tv.R

class SearchHintRecyclerAdapter(private val hintViewListener: HintViewHolder.Listener) :
    ListAdapter<SearchHintData, HintViewHolder>(object : DiffUtil.ItemCallback<SearchHintData>() {
        override fun areItemsTheSame(oldItem: SearchHintData, newItem: SearchHintData) =
            oldItem.hint == newItem.hint

        override fun areContentsTheSame(oldItem: SearchHintData, newItem: SearchHintData) =
            oldItem.key == newItem.key
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.tv_view_search_assist_result_item, parent, false
        )
        return HintViewHolder(view, hintViewListener)
    }

    override fun onBindViewHolder(holder: HintViewHolder, position: Int) {
        val data = currentList[position]
        holder.bind(data.hint, data.key)
    }
}
