/*
 * Feeds a RecyclerView a list of search-result items of four kinds: loading, sort, video and news.
 * When a new list is submitted, rows are diffed by item type and identity. getItemViewType maps
 * each item to its Type ordinal, onCreateViewHolder turns that ordinal back into a Type to build
 * the matching holder, and onBindViewHolder hands the item to that holder. One Listener serves the
 * sort, video and news holders, and sort holders also receive the sort options.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder.LoadingItemViewHolder
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder.SearchNewsItemViewHolder
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder.SearchVideoItemViewHolder
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder.SortViewHolder

class SearchResultListAdapter(
        private val sortOptions: List<SortOption>,
        private val listener: Listener
) : ListAdapter<SearchResultAdapterItem, BaseViewHolder<SearchResultAdapterItem>>(object : DiffUtil.ItemCallback<SearchResultAdapterItem>() {
    override fun areItemsTheSame(oldItem: SearchResultAdapterItem, newItem: SearchResultAdapterItem): Boolean {
        // Items of different types never match, so isSameItem only has to compare items of the
        // same kind.
        return oldItem.type() == newItem.type() && oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(oldItem: SearchResultAdapterItem, newItem: SearchResultAdapterItem): Boolean{
        // Called only after areItemsTheSame returns true; a false result makes the row rebind in
        // place instead of being moved.
        return oldItem.isSameContent(newItem)
    }
}) {

    // Joins the three holder listener interfaces so that one object can serve every holder.
    interface Listener : SortViewHolder.Listener, SearchVideoItemViewHolder.Listener, SearchNewsItemViewHolder.Listener

    enum class Type{
        /**
         * The when in onCreateViewHolder is exhaustive, so any constant added here needs a holder
         * branch there.
         */
        LOAD, SORT, SEARCH_VIDEO, SEARCH_NEWS
    }

    // Every holder created below is a BaseViewHolder, so it binds the item itself.
    override fun onBindViewHolder(holder: BaseViewHolder<SearchResultAdapterItem>, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SearchResultAdapterItem> {
        // View types are the ordinals of Type
        return when (Type.values()[viewType]) {
            Type.LOAD -> LoadingItemViewHolder.newInstance(parent)
            Type.SORT -> SortViewHolder.newInstance(parent, listener, sortOptions)
            Type.SEARCH_VIDEO -> SearchVideoItemViewHolder.newInstance(parent, listener)
            Type.SEARCH_NEWS -> SearchNewsItemViewHolder.newInstance(parent, listener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a SEARCH_NEWS item returns 3, which onCreateViewHolder maps back to a
        // SearchNewsItemViewHolder.
        return getItem(position).type().ordinal
    }
}
