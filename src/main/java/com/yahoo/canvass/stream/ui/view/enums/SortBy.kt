package com.yahoo.canvass.stream.ui.view.enums

/** The orders the comments service sorts a stream in, by the names it takes. */
enum class SortBy(val value: String) {
    POPULAR("popular"),
    NEWEST("newest"),
    OLDEST("oldest")
}
