package com.yahoo.mobile.client.android.abu.follow.model

/**
 * Enumeration of notification frequencies for followed items.
 * Used to specify how often notifications are sent.
 */
enum class NotificationFrequency {
    /**
     * Parsed with valueOf, so JSON values must match these names exactly.
     */
    NEVER,

    ALWAYS,

    SOMETIMES,

    UNKNOWN,
}
