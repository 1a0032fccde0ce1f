package com.quatador.mobile.platform.phoenix.core

import android.app.NotificationManager
import android.content.Context

/**
 * The account-key notifications on the device: each is posted with its account's guid as tag, so
 * that the account's screen can take them down once it shows.
 */
object NotificationHelper {

    /** Cancels the notifications shown for the account with [guid]; a null guid clears none. */
    @JvmStatic
    fun clearNotifications(context: Context, guid: String?) {
        guid ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        manager.activeNotifications.filter { it.tag == guid }.forEach { manager.cancel(it.tag, it.id) }
    }
}
