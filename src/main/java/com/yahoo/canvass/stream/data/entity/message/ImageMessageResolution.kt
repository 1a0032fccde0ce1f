package com.yahoo.canvass.stream.data.entity.message

/** One rendition of an image; [size] orders them (width x height). */
class ImageMessageResolution(
    val url: String,
    val width: Int,
    val height: Int
) {
    val size: Int
        get() = width * height
}
