package com.yahoo.canvass.stream.ui.view.listener

import com.yahoo.canvass.stream.data.entity.message.Message

/** The screen behind a message's options dialog: it carries out what the reader picked there. */
interface OptionsMenuItemClickListener {
    fun onUserSignInRequired()

    fun onMuteUserClicked(message: Message)

    fun onReportAbuseClicked(message: Message, reason: String?)

    fun onDeleteClicked(message: Message)
}
