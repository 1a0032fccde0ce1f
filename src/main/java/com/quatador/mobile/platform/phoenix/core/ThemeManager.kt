package com.quatador.mobile.platform.phoenix.core

import androidx.annotation.StyleRes

/**
 * The style the host app gives the sign-in screens and dialogs; 0 until one is set, which means
 * the sign-in library's own default style.
 */
object ThemeManager {
    @StyleRes
    private var themeResId = 0

    fun getThemeResId(): Int = themeResId

    fun setThemeResId(@StyleRes resId: Int) {
        themeResId = resId
    }
}
