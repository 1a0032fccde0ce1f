/*
 * Two Material palettes share the thanos primary and differ in primaryVariant, surface and
 * onBackground; FireplaceTheme wraps content in MaterialTheme with one of them.
 */
package com.valsatec.fireplace.utils

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val fireplaceLightColors = lightColors(
    primary = FPColors.thanos,
    primaryVariant = FPColors.grey_Hair,
    surface = Color.White,
    onSecondary = Color.Black,
    onBackground = Color.Black
)

val fireplaceDarkColors = darkColors(
    primary = FPColors.thanos,
    primaryVariant = Color.DarkGray,
    surface = Color.Black,
    onSecondary = Color.Black,
    onBackground = Color.White
)

@Composable
fun FireplaceTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    typography: Typography = fireplaceTypography,
    content: @Composable() () -> Unit
) {
    // darkTheme defaults to the system setting, so callers pass it only to force a palette;
    // colours not set here keep the lightColors or darkColors defaults.
    MaterialTheme(
        colors = if (darkTheme) fireplaceDarkColors else fireplaceLightColors,
        typography = typography,
        content = content
    )
}
