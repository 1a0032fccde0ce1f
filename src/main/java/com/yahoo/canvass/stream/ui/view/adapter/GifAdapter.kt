/*
 * Shows GIFs for selection, taking items from CanvassAdapter's getItem and binding each to a
 * GifSelectViewHolder. Every holder shares the one GifSelectedListener passed to the adapter.
 */
package com.yahoo.canvass.stream.ui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.gif.Gif
import com.yahoo.canvass.stream.ui.view.listener.GifSelectedListener
import com.yahoo.canvass.stream.ui.view.viewholder.GifSelectViewHolder

class GifAdapter(private val listener: GifSelectedListener) : CanvassAdapter<Gif, GifSelectViewHolder>() {

    override fun onBindViewHolder(holder: GifSelectViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifSelectViewHolder {
        // Passing parent with attachToRoot false applies its layout params without adding the
        // view, which RecyclerView attaches itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.canvass_gif_select_view, parent, false)
        return GifSelectViewHolder(view, listener)
    }
}
