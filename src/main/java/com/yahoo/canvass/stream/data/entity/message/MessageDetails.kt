package com.yahoo.canvass.stream.data.entity.message

/** The body of a message: its text (may hold HTML entities). */
class MessageDetails(
    val content: String?
)
