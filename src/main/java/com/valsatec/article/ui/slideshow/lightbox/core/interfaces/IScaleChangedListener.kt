package com.valsatec.article.ui.slideshow.lightbox.core.interfaces

/**
 * Callers may omit the focus point (0f is used) or pass null.
 */
internal interface IScaleChangedListener {
    /**
     * Triggered when the current image is scaled/zoomed
     */
    fun onScale(scale: Float, focusX: Float? = 0f, focusY: Float? = 0f)
}
