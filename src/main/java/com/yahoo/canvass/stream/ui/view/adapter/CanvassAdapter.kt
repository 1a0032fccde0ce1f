package com.yahoo.canvass.stream.ui.view.adapter

import androidx.recyclerview.widget.RecyclerView

/** An adapter over a list of items, one view holder each, in the list's order. */
abstract class CanvassAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    val items = mutableListOf<T>()

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size
}
