package com.yahoo.canvass.stream.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.yahoo.canvass.R

object ImageUtils {
    /** What a message's picture shows while it loads: a plain grey block. */
    @JvmStatic
    fun getPlaceholderImage(context: Context): Drawable =
        ColorDrawable(ContextCompat.getColor(context, R.color.canvass_image_placeholder_color))
}
