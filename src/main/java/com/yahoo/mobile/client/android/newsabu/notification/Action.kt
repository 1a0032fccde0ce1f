/*
 * Holds one notification action: its topic id, an optional type, and two links it can open.
 */
package com.yahoo.mobile.client.android.newsabu.notification

data class Action(
    val topicId: String,
    val type: String?,
    val deeplink: String,
    val universalLink: String
)
