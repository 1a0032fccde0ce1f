/*
 * Extension functions for ImageView that show the loading drawable, start it if it is Animatable,
 * and tint the current drawable with a given color or, by default, the engagement bar icon color.
 */
package com.yahoo.mobile.client.android.newsabu.content.engagementbar

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.android.newsabu.R

internal fun ImageView.loading() {
    setImageResource(R.drawable.ic_loading)
    updateDrawableColor()
    val animatable = drawable as? Animatable
    animatable?.start()
}

internal fun ImageView.updateDrawableColor(@ColorInt targetColor: Int? = null) {
    val c = targetColor ?: ContextCompat.getColor(context, R.color.article_ui_sdk_engagement_bar_icon_color)
    drawable?.apply {
        // mutate keeps the tint from spreading to other drawables that share this state.
        mutate()?.colorFilter = PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP)
    }
}
