/*
 * One scheduled video entry; its time stays a raw string and its live state is already reduced to
 * a boolean.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.model

import com.yahoo.mobile.client.android.abu.tv.model.Image

data class ProgramVideo(
        val scheduledTime: String,
        val uuid: String,
        val title: String,
        val mainImage: Image,
        val viewCount: Int,
        val isLive: Boolean
)
