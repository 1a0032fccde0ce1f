/*
 * Widget and in-widget indexes that loggers send plus one; pagePosition defaults to -1.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.logger

data class StreamItemPosition(
    val widgetPosition: Int,
    val contentInWidgetPosition: Int,
    val pagePosition: Int = -1
)
