package com.yahoo.canvass.stream.external.api

/** The host's own share sheet for comments; true when it handled the share. */
fun interface CustomShareSheetAction {
    fun onCommentShareClicked(canvassShareDetails: CanvassShareDetails): Boolean
}
