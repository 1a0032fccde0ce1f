package com.yahoo.mobile.client.android.mbox.model

/** A message's status as the mbox service names it. */
enum class MboxMessageStatus(val value: String) {
    Unseen("unseen"),
    Seen("seen"),
    Clicked("clicked")
}
