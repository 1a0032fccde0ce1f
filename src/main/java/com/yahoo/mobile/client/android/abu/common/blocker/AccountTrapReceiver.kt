/*
 * Relays in-app broadcasts with the trap action to one stored callback: whenOnReceive sets that
 * callback and returns the receiver so register can be chained, and register subscribes it through
 * LocalBroadcastManager, so only broadcasts sent inside the app process arrive.
 */
package com.yahoo.mobile.client.android.abu.common.blocker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receiver for account trap
 */
class AccountTrapReceiver : BroadcastReceiver() {
    private var onReceiveAction: (() -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored, and nothing runs if no callback has been
        // set.
        if ("com.quatador.mobile.phoenix.trap" == intent?.action) {
            onReceiveAction?.invoke()
        }
    }

    fun register(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(this, IntentFilter("com.quatador.mobile.phoenix.trap"))
    }

    fun whenOnReceive(action: (() -> Unit)): AccountTrapReceiver {
        onReceiveAction = action
        return this
    }
}
