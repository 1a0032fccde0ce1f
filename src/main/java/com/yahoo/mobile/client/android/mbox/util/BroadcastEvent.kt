/*
 * Wraps fixed local broadcast intents in a sealed hierarchy, so each event is sent in-process
 * through LocalBroadcastManager by calling send with a context.
 */
package com.yahoo.mobile.client.android.mbox.util

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

sealed class BroadcastEvent(
    private val intent: Intent
) {

    fun send(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    class NewMessage : BroadcastEvent(Intent("mbox_event_new_message"))

    /**
     * Receivers read the slot from the int extra named "position".
     */
    class ShowRedDot(val position: Int) : BroadcastEvent(
        Intent("mbox_event_show_reddot").putExtra("position", position)
    )
}
