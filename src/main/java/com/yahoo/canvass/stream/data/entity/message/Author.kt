package com.yahoo.canvass.stream.data.entity.message

/** Who wrote a message: the id, the shown name and the profile picture's URL. */
class Author(
    val id: String,
    val nickname: String?,
    val image: String?
)
