package com.yahoo.canvass.stream.utils

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    /** Whether the context shows the night (dark) theme. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
