package com.yahoo.canvass.stream.data.entity.message

/** The image part of a message. */
class ImageMessageDetail(
    val imageMessageDetailsImage: ImageMessageDetailsImage?
)
