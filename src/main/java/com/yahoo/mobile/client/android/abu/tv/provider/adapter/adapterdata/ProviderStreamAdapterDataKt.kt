/*
 * Turns stream content into story or video stream entries, under the Java class name fixed by this
 * annotation.
 */
@file:JvmName("ProviderStreamAdapterDataKt")

package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.model.parseToVideo

fun StreamContent.toStoryStreamAdapterData(): StoryStreamAdapterData {
    return StoryStreamAdapterData(streamContent = this)
}

/**
 * Each call also parses a Video from the same content.
 */
fun StreamContent.toVideoStreamAdapterData(): VideoStreamAdapterData {
    return VideoStreamAdapterData(streamContent = this, video = this.parseToVideo())
}
