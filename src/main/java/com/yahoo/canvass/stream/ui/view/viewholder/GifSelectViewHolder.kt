/*
 * Shows one gif of the picker as an image loaded with Glide, and sends taps on the row through a
 * click listener built for the gif bound last.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.gif.Gif
import com.yahoo.canvass.stream.ui.view.listener.GifSelectedListener

/** One gif of the picker: its image; a tap hands the gif to [gifSelectedListener]. */
class GifSelectViewHolder(view: View, val gifSelectedListener: GifSelectedListener) : RecyclerView.ViewHolder(view) {

    private val gifImage: ImageView = view.findViewById(R.id.canvass_gif_image)

    fun bind(gif: Gif) {
        // Glide ties the load to the image view, so a new bind replaces any earlier request still
        // running into this recycled view.
        Glide.with(gifImage).load(gif.url).into(gifImage)
        // The listener is rebuilt on each bind so a recycled row carries its current gif, not a
        // previous one.
        itemView.setOnClickListener(SwitchingClickListener(SwitchingClickListener.KIND_GIF, this, gif))
    }
}
