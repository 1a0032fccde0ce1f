package com.yahoo.canvass.stream.ui.view.listener

/** Told of a tap on a trending tag ("#": the entry that starts a tag of the reader's own). */
interface TagClickListener {
    fun onTagClicked(tag: String)
}
