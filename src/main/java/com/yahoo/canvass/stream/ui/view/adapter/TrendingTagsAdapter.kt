package com.yahoo.canvass.stream.ui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.ui.view.listener.TagClickListener
import com.yahoo.canvass.stream.ui.view.viewholder.TagViewHolder

/**
 * The compose box's tag suggestions: first "#" (the reader starts a tag of their own), then the
 * trending [tags]; a tap tells [tagClickListener].
 */
class TrendingTagsAdapter(tags: List<String>, private val tagClickListener: TagClickListener) :
    RecyclerView.Adapter<TagViewHolder>() {

    private val items = listOf("#") + tags

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.canvass_trending_tag_item, parent, false))

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) = holder.bind(items[position], tagClickListener)

    override fun getItemCount(): Int = items.size
}
