package com.valsatec.article.ui.view.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.yahoo.android.fonts.R

/**
 * Compose picks the face matching a text's FontWeight; unlisted weights resolve to the nearest
 * listed one.
 */
val articleYahooSansFontFamily = FontFamily(
    Font(R.font.yahoo_sans_regular, FontWeight.Normal),
    Font(R.font.yahoo_sans_bold, FontWeight.Bold),
    Font(R.font.yahoo_sans_light, FontWeight.Light),
    Font(R.font.yahoo_sans_medium, FontWeight.Medium),
    Font(R.font.yahoo_sans_extra_bold, FontWeight.ExtraBold),
    Font(R.font.yahoo_sans_semi_bold, FontWeight.SemiBold)
)
