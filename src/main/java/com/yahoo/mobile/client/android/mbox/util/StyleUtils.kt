@file:JvmName("StyleUtils")

package com.yahoo.mobile.client.android.mbox.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.yahoo.platform.mobile.messaging.mbox.R

/** The context the message box's views are made in: the library's theme, or the one the host forces. */
fun withMboxStyle(context: Context, @StyleRes forceThemeId: Int?): Context =
    ContextThemeWrapper(context, forceThemeId ?: R.style.MboxTheme)

/** The themed context of a fragment whose view was inflated through [withMboxStyle]. */
fun Fragment.requireThemedContext(): Context = requireView().context

@ColorInt
fun resolveStyledColor(context: Context, @AttrRes attr: Int): Int {
    val value = resolve(context, attr)
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

fun resolveStyledDrawable(context: Context, @AttrRes attr: Int): Drawable? =
    ContextCompat.getDrawable(context, resolveStyledDrawableRes(context, attr))

/** The drawable resource the theme names for [attr]; throws Resources.NotFoundException when it names none. */
@DrawableRes
fun resolveStyledDrawableRes(context: Context, @AttrRes attr: Int): Int =
    resolve(context, attr).resourceId.takeIf { it != 0 }
        ?: throw Resources.NotFoundException("no drawable for attribute 0x${Integer.toHexString(attr)}")

private fun resolve(context: Context, @AttrRes attr: Int): TypedValue {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) {
        throw Resources.NotFoundException("attribute 0x${Integer.toHexString(attr)} not in the theme")
    }
    return value
}
