/*
 * Two composables draw text styled from an ArticleFont: one reports taps on an AnnotatedString,
 * and the other shows a plain string with alignment. Both build a font family from the font's
 * resource id and resolve the color through mode. They merge color, size, weight, family, letter
 * spacing and line height over the ambient LocalTextStyle, so any value they treat as unset keeps
 * the ambient style. Overflow and the maximum number of lines also come from the ArticleFont.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import com.valsatec.article.ui.view.theme.ArticleFont
import com.valsatec.article.ui.view.theme.mode

/**
 * click receives the offset in text of the tapped character; style defaults to the ambient line
 * height style.
 */
@Composable
fun CustomClickableText(
    context: Context,
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    click: (Int) -> Unit,
    fontAttrs: ArticleFont,
    style: LineHeightStyle? =  LocalTextStyle.current.lineHeightStyle
) {
    val roboto = FontFamily(Font(resId = fontAttrs.resId))

    val color = colorResource(fontAttrs.color.mode(context))
    val weight = fontAttrs.weight
    // A line height of 0 or below keeps the ambient value; for example, 20f becomes 20.sp.
    val lineHeight = if(fontAttrs.lineHeight <= 0.0f) { LocalTextStyle.current.lineHeight } else fontAttrs.lineHeight.sp
    val fontSize = fontAttrs.size
    val maxLines = fontAttrs.maxLines
    // Only negative spacing counts as unset, so 0.0 is applied as 0.sp, unlike a zero line height,
    // which falls back to the ambient value.
    val letterSpacing = if (fontAttrs.letterSpacing < 0.0) {
        LocalTextStyle.current.letterSpacing
    } else {
        fontAttrs.letterSpacing.sp
    }
    ClickableText(
        text = text,
        modifier = modifier,
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight(weight),
                fontFamily = roboto,
                letterSpacing = letterSpacing,
                lineHeightStyle = style,
                lineHeight = lineHeight
            )
        ),
        overflow = fontAttrs.textOverflow,
        maxLines = maxLines,
        onClick = click
    )
}

@Composable
fun CustomText(
    context: Context,
    text: String,
    modifier: Modifier = Modifier,
    fontAttrs: ArticleFont,
    style: LineHeightStyle? =  LocalTextStyle.current.lineHeightStyle
) {
    val roboto = FontFamily(Font(resId = fontAttrs.resId))

    //to check if the color passed have two values for DarkTheme
    val color = if (fontAttrs.color.composeDarkColor == null) {
        colorResource(fontAttrs.color.mode(context))
    } else {
        fontAttrs.color.mode()
    }
    val weight = fontAttrs.weight
    val lineHeight = if(fontAttrs.lineHeight <= 0.0f) { LocalTextStyle.current.lineHeight } else fontAttrs.lineHeight.sp
    val fontSize = fontAttrs.size
    val maxLines = fontAttrs.maxLines
    val letterSpacing = if (fontAttrs.letterSpacing < 0.0) {
        LocalTextStyle.current.letterSpacing
    } else {
        fontAttrs.letterSpacing.sp
    }
    Text(
        text = text,
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight(weight),
                fontFamily = roboto,
                letterSpacing = letterSpacing,
                lineHeightStyle = style,
                lineHeight = lineHeight,
            )
        ),
        overflow = fontAttrs.textOverflow,
        textAlign = fontAttrs.textAlign,
        modifier = modifier,
        maxLines = maxLines
    )
}
