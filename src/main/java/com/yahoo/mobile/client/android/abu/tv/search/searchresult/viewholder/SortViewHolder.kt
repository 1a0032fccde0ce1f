/*
 * Shows the header of the search results: a sort spinner and the total result count. The
 * constructor fills the spinner once with the titles of sortOptions, in list order, so a spinner
 * position is also an index into that list. Selecting an entry passes the matching SortOption to
 * the Listener. bind then shows the spinner only for video searches, moves it to the item's
 * sortType and writes the count text. Instances are made only through newInstance.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SortOption
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterSortItem

class SortViewHolder private constructor(
    itemView: View,
    listener: Listener,
    sortOptions: List<SortOption>
) : BaseViewHolder<SearchResultAdapterItem>(itemView) {

    /**
     * Receives the chosen SortOption. Reloading the results is left to the implementer.
     */
    interface Listener {
        fun onSortSelected(sort: SortOption)
    }

    private val sortSpinner = itemView.findViewById<Spinner>(R.id.video_search_orderby)
    private val totalResult = itemView.findViewById<TextView>(R.id.video_search_total_result)

    init {
        val spinnerLayout = R.layout.tv_view_video_search_spinner
        // Titles are resolved once here. Entries keep the order of sortOptions, so the first
        // option becomes position 0.
        val spinnerItems = sortOptions.map { sortSpinner.context.getString(it.titleRes) }.toTypedArray()
        val adapter = ArrayAdapter(sortSpinner.context, spinnerLayout, spinnerItems).apply {
            setDropDownViewResource(R.layout.tv_view_video_search_dropdown)
        }
        sortSpinner.adapter = adapter

        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes sortOptions directly, which works because the adapter was built
                // from that same list.
                listener.onSortSelected(sortOptions[position])
            }

            // Deliberately empty: losing the selection leaves the current sort unchanged.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun bind(data: SearchResultAdapterItem) {
        (data as? SearchResultAdapterSortItem)?.apply {
            sortSpinner.apply {
                visibility = if (searchType == SearchActivity.SearchType.VIDEO) View.VISIBLE else View.GONE
                // sortType is used as a spinner position and must lie within sortOptions. Spinner
                // can call onItemSelected for this programmatic change, so the listener may be
                // told about a sort that is already in effect.
                setSelection(sortType)
            }
            // The this@SortViewHolder qualifier picks the TextView field. A bare totalResult here
            // would be the item's own value, which supplies the count argument.
            this@SortViewHolder.totalResult.text =
                itemView.context.resources.getString(R.string.tv_video_search_result_count, totalResult)
        }
    }

    companion object {
        /**
         * The only way to create the holder. It inflates the header layout without attaching it to
         * parent.
         */
        fun newInstance(parent: ViewGroup, listener: Listener, sortOptions: List<SortOption>): SortViewHolder {
            return SortViewHolder(
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_view_item_search_order_by, parent, false),
                listener = listener,
                sortOptions = sortOptions
            )
        }
    }
}
