package com.valsatec.article.ui.slideshow.lightbox.core.interfaces

/**
 * Listener that fires when the user has finished zooming into or out
 * of the slideshow image
 */
internal interface IZoomStoppedListener {
    /**
     * Receives the scale in effect when the zoom gesture ended.
     */
    fun onStop(scale: Float)
}
