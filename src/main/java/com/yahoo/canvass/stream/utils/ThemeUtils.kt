package com.yahoo.canvass.stream.utils

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import com.yahoo.canvass.R

object ThemeUtils {
    /** Whether the context shows the night (dark) theme. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The background of a stream card (message row) in the context's theme. */
    @JvmStatic
    fun getCardBackgroundColor(context: Context): Int =
        themed(context, R.color.canvass_card_background_color, R.color.canvass_card_background_color_dark)

    /** The colour of a message's text. */
    @JvmStatic
    fun getPrimaryTextColor(context: Context): Int =
        themed(context, R.color.canvass_text_color, R.color.canvass_text_color_dark)

    /** The colour of a message's secondary text (time, counts) and icons. */
    @JvmStatic
    fun getSecondaryTextColor(context: Context): Int =
        themed(context, R.color.canvass_secondary_text_color, R.color.canvass_secondary_text_color_dark)

    /** The colour of the "View newer replies" link. */
    @JvmStatic
    fun getViewNewerRepliesTextColor(context: Context): Int =
        themed(context, R.color.canvass_view_newer_replies_text_color, R.color.canvass_view_newer_replies_text_color_dark)

    private fun themed(context: Context, lightId: Int, darkId: Int): Int =
        ContextCompat.getColor(context, if (isNightMode(context)) darkId else lightId)
}
