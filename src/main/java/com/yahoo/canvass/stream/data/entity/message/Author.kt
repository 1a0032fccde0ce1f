package com.yahoo.canvass.stream.data.entity.message

/** Who wrote a message: the id, the shown name (may hold HTML entities) and the profile picture's URL. */
class Author(
    val id: String,
    val displayName: String?,
    val image: String?
)
