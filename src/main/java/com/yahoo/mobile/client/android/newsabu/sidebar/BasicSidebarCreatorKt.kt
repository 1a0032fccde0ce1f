/*
 * Adds tintColor to menu items and submenus, recoloring the title text with a span and the icon
 * with a drawable tint, and either part can be switched off.
 */
@file:JvmName("BasicSidebarCreatorKt")

package com.yahoo.mobile.client.android.newsabu.sidebar

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.SubMenu

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.newsabu.R

/**
 * Resolved once, on first use of this file's members, so CommonModule.application must already be
 * set by then.
 */
val defaultTintColor = ContextCompat.getColor(CommonModule.application.applicationContext, R.color.common_text_primary_color_light)

fun SubMenu.tintColor(@ColorInt colorRes: Int = defaultTintColor, tintText: Boolean = true, tintIcon: Boolean = true) {
    item.tintColor(colorRes, tintText, tintIcon)
}

/**
 * colorRes is a resolved ARGB value, not a resource id; a null title or a null icon is left as it
 * is.
 */
fun MenuItem.tintColor(@ColorInt colorRes: Int = defaultTintColor, tintText: Boolean = true, tintIcon: Boolean = true) {
    if (tintText && title != null) {
        val string = SpannableString(title)
        string.setSpan(ForegroundColorSpan(colorRes), 0, string.length, 0)
        title = string
    }

    if (tintIcon && icon != null) {
        DrawableCompat.setTint(icon!!, colorRes)
    }
}
