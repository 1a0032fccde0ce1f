package com.yahoo.mobile.client.android.newsabu.notification

/**
 * The push message's routing meta ("rmeta"): the notification id, the push service's (Rivendell)
 * message id and the guid of the user the message is for, when it names one.
 */
data class Meta(
    val nid: String,
    val rid: String,
    val guid: String?
) {
    val rivendellId: String get() = rid
}
