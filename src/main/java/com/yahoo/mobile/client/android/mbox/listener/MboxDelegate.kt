package com.yahoo.mobile.client.android.mbox.listener

import com.yahoo.mobile.client.android.mbox.model.MboxMessage

/** The host app's hooks into the message list. */
interface MboxDelegate {
    /** The user pulled the list to refresh. */
    fun onRefresh()

    /** The user opened a message this app handles (see [MboxMessageFilter]). */
    fun onMessageClicked(message: MboxMessage)
}
