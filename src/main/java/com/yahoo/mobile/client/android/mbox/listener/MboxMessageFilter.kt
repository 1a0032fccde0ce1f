package com.yahoo.mobile.client.android.mbox.listener

/** Says which messages the host app opens itself, by the app id they came from. */
interface MboxMessageFilter {
    fun shouldHandleMessage(messageAppId: String): Boolean
}
