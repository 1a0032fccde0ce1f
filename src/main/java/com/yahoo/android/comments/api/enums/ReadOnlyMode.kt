package com.yahoo.android.comments.api.enums

/**
 * Controls whether a conversation is set to read-only mode.
 */
enum class ReadOnlyMode {

    Enable,

    /**
     * Separate from Enable and Disable, so it forces neither setting.
     */
    Default,

    Disable,
}
