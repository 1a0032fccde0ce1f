package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Who wrote a message: the id, the shown name (may hold HTML entities) and the profile picture's URL. */
@Parcelize
class Author(
    val id: String,
    val displayName: String?,
    val image: String?
) : Parcelable
