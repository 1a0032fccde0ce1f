package com.yahoo.canvass.stream.data.entity.message

/** The body of a message: its text (may hold HTML entities), the links and the images posted in it. */
class MessageDetails(
    val content: String?,
    val linkMessageDetails: List<LinkMessageDetail> = emptyList(),
    val imageMessageDetails: List<ImageMessageDetail> = emptyList()
)
