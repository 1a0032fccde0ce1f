/*
 * Defines the hooks a message subscription flow calls to record debug and error text and to build
 * a debug report.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.notification.ShadowfaxSdkManager

abstract class MessageSubscribeDebugger {
    abstract fun appendDebugMessage(msg: String)
    abstract fun appendErrorMessage(msg: String)
    abstract fun getDebugMessages(): String
    /**
     * Receives the messaging SDK manager, account helper, topic provider and preferences, so an
     * implementation can add their state to the messages.
     */
    abstract fun appendDebugMessages(
        messagingSdkManager: ShadowfaxSdkManager,
        accountHelper: AccountHelper,
        topicListProvider: TopicListProvider,
        prefs: NotificationPreferences
    )
}
