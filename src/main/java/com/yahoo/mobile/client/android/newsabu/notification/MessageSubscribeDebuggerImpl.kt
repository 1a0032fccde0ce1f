/*
 * Writes debug and error text to the log under one fixed tag and keeps none of it, so the
 * collected report is always empty.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.notification.ShadowfaxSdkManager
import com.yahoo.mobile.client.share.logging.Log

class MessageSubscribeDebuggerImpl : MessageSubscribeDebugger() {
    override fun appendDebugMessage(msg: String) {
        Log.d("MessageSubscribeManager", msg)
    }

    override fun appendErrorMessage(msg: String) {
        Log.e("MessageSubscribeManager", msg)
    }

    /**
     * Always returns "" because appended messages are only logged, not stored.
     */
    override fun getDebugMessages() = ""

    /**
     * The body is empty and reads none of its arguments, so a call adds nothing to the messages.
     */
    override fun appendDebugMessages(
        messagingSdkManager: ShadowfaxSdkManager,
        accountHelper: AccountHelper,
        topicListProvider: TopicListProvider,
        prefs: NotificationPreferences
    ) {
    }
}
