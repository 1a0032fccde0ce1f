/*
 * Two states: landscape display is either allowed or blocked.
 */
package com.yahoo.android.comments.api.enums

enum class Orientation {
    LANDSCAPE_ENABLED,
    LANDSCAPE_DISABLED
}
