package com.yahoo.mobile.client.android.abu.common.utils

/**
 * Whether a Fuji toast is drawn dark, light, or as the system's night mode says.
 */
enum class DarkModeStyle {
    FORCE_DARK,
    FORCE_LIGHT,
    FOLLOW_SYSTEM,
}
