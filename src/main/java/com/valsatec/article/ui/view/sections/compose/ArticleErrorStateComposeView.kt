/*
 * Shows a full-screen error state with an icon, a message and a retry button, stacked and centred
 * in a column. ArticleErrorStateComposeView reads both text fonts from ThemeDelegate and passes
 * them, with the caller's strings and callback, to ErrorImage, ErrorText and ErrorButton, which do
 * the drawing. Each text colour is resolved when drawn by calling mode on the font's
 * ArticleModeColor with the current context. The preview builds its own fonts and strings, so it
 * never calls ThemeDelegate.
 */
package com.valsatec.article.ui.view.sections.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valsatec.article.ui.R
import com.valsatec.article.ui.view.theme.ArticleFont
import com.valsatec.article.ui.view.theme.ArticleModeColor
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.view.theme.mode

/**
 * Callers supply only the two strings and the click action; the icon and the colours are fixed
 * resources.
 */
@Composable
fun ArticleErrorStateComposeView(
    errorText: String,
    buttonText: String,
    callBack: () -> Unit
) {
    val image = painterResource(id = R.drawable.article_ui_sdk_finance_error_symbol)
    val errorMsgFont = ThemeDelegate.errorMessageAttrs()
    val buttonFont: ArticleFont = ThemeDelegate.errorButtonTextAttrs()

    // Because the column fills the space and centres both ways, the gaps between items come only
    // from the spacers: 8 dp under the icon and 24 dp under the message.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.article_ui_sdk_finance_error_view_background_color)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorImage(painter = image)

        Spacer(modifier = Modifier.height(8.dp))

        ErrorText(text = errorText, errorMsgFont)

        Spacer(modifier = Modifier.height(24.dp))

        ErrorButton(text = buttonText, buttonFont, callBack)
    }
}

@Composable
@Preview
fun PreviewArticleErrorView() {

    // Both preview fonts give the same colour resource for both entries of ArticleModeColor, so
    // the preview text colour is the same whatever mode returns.
    val errorMsgFont = ArticleFont(
        resId = com.yahoo.android.fonts.R.font.yfont_regular,
        FontWeight.Normal.weight,
        17.5f,
        ArticleModeColor(R.color.article_ui_sdk_batcave, R.color.article_ui_sdk_batcave),
        14.sp
    )

    val buttonFont = ArticleFont(
        resId = com.yahoo.android.fonts.R.font.yfont_bold,
        FontWeight.Bold.weight,
        20f,
        ArticleModeColor(R.color.article_ui_sdk_batcave, R.color.article_ui_sdk_batcave),
        16.sp
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The preview draws a different drawable from the one the real view uses.
        ErrorImage(painter = painterResource(id = R.drawable.article_ui_sdk_information))

        Spacer(modifier = Modifier.height(8.dp))

        ErrorText(
            text = stringResource(id = R.string.article_ui_sdk_recoverable_error_message),
            errorMsgFont
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The empty lambda makes the preview button do nothing when clicked.
        ErrorButton(text = stringResource(id = R.string.article_ui_sdk_try_again), buttonFont) {

        }
    }
}

@Composable
fun ErrorButton(text: String, buttonTextAttrs: ArticleFont, callBack: () -> Unit) {
    // The 40 dp corner radius is more than half of the 53.14 dp height (26.57 dp), so both ends
    // are drawn fully rounded.
    Button(onClick = {
        callBack()
    },
        modifier = Modifier
            .width(124.dp)
            .height(53.14.dp),
        shape = RoundedCornerShape(40.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(
                id = R.color.article_ui_sdk_finance_error_button_background_color
            )
        )
    ) {
        // With maxLines = 1, a label too long for the 124 dp button is cut off rather than
        // wrapped.
        Text(
            text = text,
            color = colorResource(
                id = buttonTextAttrs.color.mode(LocalContext.current)
            ),
            fontSize = buttonTextAttrs.size,
            fontWeight = FontWeight(buttonTextAttrs.weight),
            fontFamily = FontFamily(Font(buttonTextAttrs.resId)),
            textAlign = TextAlign.Center,
            lineHeight = buttonTextAttrs.lineHeight.sp,
            maxLines = 1
        )
    }
}

@Composable
fun ErrorText(text: String, errorTextAttrs: ArticleFont) {
    // The fixed 148 dp width makes longer messages wrap onto several centred lines, with no line
    // limit.
    Text(
        text = text,
        modifier = Modifier.width(148.dp),
        style = TextStyle(
            color = colorResource(id = errorTextAttrs.color.mode(LocalContext.current)),
            fontSize = errorTextAttrs.size,
            fontWeight = FontWeight(errorTextAttrs.weight),
            fontFamily = FontFamily(Font(errorTextAttrs.resId)),
            textAlign = TextAlign.Center,
            lineHeight = errorTextAttrs.lineHeight.sp
        )
    )
}

@Composable
fun ErrorImage(painter: Painter, ) {
    // Padding comes before the size, so the icon takes 48 dp plus 1 dp on each side, 50 dp in all.
    // ContentScale.None draws the painter at its own size instead of fitting it to that box. A
    // null description means accessibility services skip the icon.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .padding(1.dp)
            .width(48.dp)
            .height(48.dp),
        contentScale = ContentScale.None
    )
}
