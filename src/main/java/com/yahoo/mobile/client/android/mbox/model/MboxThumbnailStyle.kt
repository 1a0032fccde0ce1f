package com.yahoo.mobile.client.android.mbox.model

/** How a message's thumbnail is cut. */
enum class MboxThumbnailStyle(val value: String) {
    Square("square"),
    Circle("circle")
}
