/*
 * Receives an asynchronously generated Palette for a given view, and the callback takes no action.
 */
package com.valsatec.article.ui.slideshow.utils

import android.view.View

import androidx.palette.graphics.Palette

class FrameLayoutPaletteListener(private val frameLayout: View) : Palette.PaletteAsyncListener {

    override fun onGenerated(palette: Palette?) {
    }
}
