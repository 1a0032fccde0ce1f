package com.valsatec.article.ui.interfaces

/**
 * Told when a view's on-screen share changes and when its impression should be reported.
 */
interface IViewTrackingListener {

    fun onReportImpression()

    fun onScreenVisibilityChange(visibilityPercent: Float, scrollingDown: Boolean)
}
