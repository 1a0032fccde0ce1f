package com.yahoo.canvass.stream.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** The rows of a message's options dialog, one line of text each. */
class OptionsAdapter(context: Context, options: List<Option>) :
    ArrayAdapter<OptionsAdapter.Option>(context, android.R.layout.simple_list_item_1, options) {

    /** One row: what it says. */
    class Option(val text: String)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.text = getItem(position)?.text
        return view
    }
}
