package com.yahoo.mobile.client.android.mbox.adapter.payload

/** Change payload of a row whose message changed only its status. */
object UpdateMessageStatusPayload
