package com.yahoo.canvass.stream.data.entity.label

/**
 * A label the writer can put on a comment: its name (labels may share one) and id, what it shows
 * (a text and/or an image resource) and its colour resources; 0 means none is given.
 */
class ComposeUserLabel(
    val name: String,
    val uuid: String,
    val displayText: String = "",
    val displayImageId: Int = 0,
    val textColor: Int = 0,
    val backgroundColor: Int = 0,
    val outlineColor: Int = 0
)
