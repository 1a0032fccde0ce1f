package com.valsatec.article.ui.extensions

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * The first of the configuration's locales (the single locale before API 24).
 */
fun Configuration.getDefaultLocale(): Locale =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) locales[0] else @Suppress("DEPRECATION") locale
