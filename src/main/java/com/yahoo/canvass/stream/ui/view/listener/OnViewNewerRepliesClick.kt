package com.yahoo.canvass.stream.ui.view.listener

/** Told when the reader taps "View newer replies" at the top of a replies stream. */
interface OnViewNewerRepliesClick {
    fun onViewNewerRepliesClicked()
}
