/*
 * Defines the app's font family and Material typography, plus a preview that renders each
 * typography style and three theme colors. makeTextStyle builds every style from a weight, size
 * and line height, always attaching the shared font family. The JvmName annotation fixes the
 * Java-visible class name for these top-level declarations.
 */
@file:JvmName("ConstantsKt")

package com.valsatec.fireplace.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valsatec.fireplace.R

// Declared before the typography so the text styles pick up this family.
val yahooSansFontFamily = FontFamily(
    Font(R.font.yahoo_sans_regular, FontWeight.Normal),
    Font(R.font.yahoo_sans_bold, FontWeight.Bold),
    Font(R.font.yahoo_sans_light, FontWeight.Light),
    Font(R.font.yahoo_sans_medium, FontWeight.Medium),
    Font(R.font.yahoo_sans_cond_bold),
    Font(R.font.yahoo_sans_extra_bold, FontWeight.ExtraBold),
    Font(R.font.yahoo_sans_semi_bold, FontWeight.SemiBold)
)

/**
 * Styles not passed here keep Typography's defaults, which do not use this font family. body1 uses
 * FontWeight(585), which is none of the named weights, so the closest loaded face is picked at
 * render time.
 */
val fireplaceTypography = Typography(
    h1 = makeTextStyle(FontWeight.Bold, 20.sp, 24.sp),
    h2 = makeTextStyle(FontWeight.SemiBold, 18.sp, 24.sp),
    h3 = makeTextStyle(FontWeight.SemiBold, 14.sp, 20.sp),
    h4 = makeTextStyle(FontWeight.SemiBold, 12.sp, 16.sp),
    subtitle1 = makeTextStyle(FontWeight.Normal, 14.sp, 20.sp),
    body1 = makeTextStyle(FontWeight(585), 18.sp, 24.sp)
)

/**
 * Letter spacing, color and every other attribute stay at TextStyle defaults, so callers override
 * them per use.
 */
fun makeTextStyle(
    fontWeight: FontWeight,
    fontSize: TextUnit,
    lineHeight: TextUnit
): TextStyle {
    return TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = yahooSansFontFamily,
        lineHeight = lineHeight
    )
}

/**
 * Wraps the samples in FireplaceTheme so that theme values such as the default text style apply to
 * the unstyled color rows.
 */
@Preview
@Composable
fun Fonts_ColorsPreview() {
    FireplaceTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top
        ) {
            // Shared prefix for every label; each label is this prefix plus the style or color
            // name.
            val str = "Fireplace Theme : "
            Text(
                text = "$str" + "h1",
                style = fireplaceTypography.h1
            )
            Text(
                text = "$str" + "h2",
                style = fireplaceTypography.h2
            )
            Text(
                text = "$str" + "h3",
                style = fireplaceTypography.h3
            )
            Text(
                text = "$str" + "h4",
                style = fireplaceTypography.h4
            )
            // Spacers split the rows into heading styles, body styles and color samples.
            Spacer(Modifier.height(16.dp))
            Text(
                text = "$str" + "body1",
                style = fireplaceTypography.body1
            )
            Text(
                text = "$str" + "subtitle1",
                style = fireplaceTypography.subtitle1
            )
            Spacer(Modifier.height(16.dp))
            // Color rows override only the color and keep the theme's default text style.
            Text(text = "$str" + "Thanos", color = FPColors.thanos)
            Text(text = "$str" + "HulkPants", color = FPColors.hulkPants)
            Text(text = "$str" + "Grey_Hair", color = FPColors.grey_Hair)
        }
    }
}
