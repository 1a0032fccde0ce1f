package com.yahoo.mobile.client.android.abu.tv.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list layout of the video stream.
 */
internal class StreamLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
