/*
 * Holds the image size strings used by stream-style and list-style news cards.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard

internal class Constant {
    companion object {
        const val NEWS_STREAM_STREAM_IMAGE_SIZE = "670x376"

        const val NEWS_STREAM_LIST_IMAGE_SIZE = "276x276"
    }
}
