@file:JvmName("TopicKt")

package com.yahoo.mobile.client.android.newsabu.notification

fun List<Topic>.containsUserTopic(): Boolean = any { it is UserTopic }

/**
 * An empty list returns true, because all is vacuously true.
 */
fun List<Topic>.shouldUiShowSubscribed(): Boolean = all { it.shouldUiShowSubscribed() }
