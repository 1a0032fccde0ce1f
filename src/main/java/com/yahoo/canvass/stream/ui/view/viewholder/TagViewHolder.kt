/*
 * Shows one tag with a leading "#" and sends taps on the row through a click listener built at
 * bind time.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.ui.view.listener.TagClickListener

/** One trending tag of the compose box's suggestions; a tap tells [tagClickListener] the tag. */
class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var tagClickListener: TagClickListener? = null

    private val tagText: TextView = view.findViewById(R.id.canvass_trending_tag)

    fun bind(tag: String, listener: TagClickListener?) {
        // Each bind overwrites the listener, a null one included.
        tagClickListener = listener
        // "news" shows as "#news"; the lone "#" entry stays "#" rather than "##".
        tagText.text = if (tag == "#") tag else "#$tag"
        // Rebuilt on each bind so the recycled row carries its current tag.
        itemView.setOnClickListener(ViewHolderClickListener(this, 0, tag))
    }
}
