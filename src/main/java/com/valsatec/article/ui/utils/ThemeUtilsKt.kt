@file:JvmName("ThemeUtilsKt")

package com.valsatec.article.ui.utils

import android.graphics.Color.parseColor
import androidx.compose.ui.graphics.Color

// Helper method to get compose Color directly from hex String
internal val String.asColor: Color
    get() = Color(parseColor(this))
