package com.yahoo.canvass.stream.data.entity.message

/** An image posted in a message, in the renditions the service offers. */
class ImageMessageDetailsImage(
    val resolutions: List<ImageMessageResolution>
)
