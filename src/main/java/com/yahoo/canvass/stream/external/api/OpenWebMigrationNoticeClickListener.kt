package com.yahoo.canvass.stream.external.api

/**
 * The host hears that the reader closed the comments stream's notice about the move of the
 * comments to the new conversation (the notice shows while the host gives this listener).
 */
interface OpenWebMigrationNoticeClickListener {
    fun onCancelButtonClicked()
}
