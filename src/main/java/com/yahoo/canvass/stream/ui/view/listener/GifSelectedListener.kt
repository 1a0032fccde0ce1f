package com.yahoo.canvass.stream.ui.view.listener

import com.yahoo.canvass.stream.data.entity.gif.Gif

/** Told of the gif the reader picked. */
interface GifSelectedListener {
    fun onGifSelected(gif: Gif)
}
