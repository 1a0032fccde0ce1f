package com.yahoo.canvass.stream.data.entity.message

/**
 * What the reader attached to a message being posted: [type] "LINK" (a page's [title],
 * [description], [uri] and cover [image]) or "IMAGE" (a picture, [image]).
 */
class PostDetails(
    val type: String?,
    val title: String? = null,
    val description: String? = null,
    val uri: String? = null,
    val image: ImageMessageResolution? = null
)
