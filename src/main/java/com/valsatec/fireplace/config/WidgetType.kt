package com.valsatec.fireplace.config

/**
 * The kinds of widget Fireplace shows.
 */
enum class WidgetType {
    POLLS
}
