/*
 * Draws an error banner at the bottom of the space it is given: a fixed-width, raised card with a
 * coloured icon block on the left and a message with a close icon on the right. The public view
 * builds the column and the card. Its row then calls the symbol composable and the
 * text-and-dismiss composable in that order, so the icon comes first. The two halves round
 * opposite corners so together they look like one rounded shape. The view holds no state, and its
 * only outward effect is the caller's onDismiss, which the close icon's click handler invokes.
 */
package com.valsatec.article.ui.view.inlinepce

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsatec.article.ui.R
import com.valsatec.article.ui.view.sections.compose.CustomText
import com.valsatec.article.ui.view.theme.ThemeDefaults
import com.valsatec.article.ui.view.theme.ThemeDelegate

@Composable
fun ArticleInlinePCEErrorView(onDismiss: () -> Unit) {
    // The context is read once here and passed down, because CustomText takes it as an explicit
    // argument.
    val context = LocalContext.current
    // fillMaxSize with Arrangement.Bottom places the card at the bottom edge of the caller's
    // space, but only if that space has a bounded height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier
                .width(ArticleInlinePCEErrorDimens.cardWidth)
                .padding(bottom = 16.dp),
            elevation = 2.dp
        ) {
            // The zero spacing lets the two halves touch, so their rounded ends join into one
            // outline.
            Row(
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ArticleInlinePceErrorSymbol()
                ArticleInlinePCEErrorTextAndDismissIcon(context, onDismiss)
            }
        }
    }
}

@Composable
private fun ArticleInlinePceErrorSymbol() {
    // The start corners are rounded and the end corners left square so this block meets the text
    // half flush. Clipping comes before background, so the colour fills only the rounded shape.
    GenericBoxShape(
        modifier = Modifier.width(ArticleInlinePCEErrorDimens.iconSize)
            .height(ArticleInlinePCEErrorDimens.iconSize)
            .clip(RoundedCornerShape(topStart = ArticleInlinePCEErrorDimens.cornerRadius, bottomStart = ArticleInlinePCEErrorDimens.cornerRadius))
            .background(color = colorResource(R.color.article_ui_sdk_inline_pce_error_icon_background_color)),
        content = {
            Image(
                painter = painterResource(R.drawable.article_ui_sdk_inline_pce_error_icon),
                modifier = Modifier
                    .padding(all = 12.dp)
                    .width(ArticleInlinePCEErrorDimens.iconSize)
                    .height(ArticleInlinePCEErrorDimens.iconSize),
                contentDescription = null,
                contentScale = ContentScale.None,
            )
        }
    )
}

@Composable
private fun ArticleInlinePCEErrorTextAndDismissIcon(context: Context, onDismiss: () -> Unit) {
    GenericBoxShape(
        modifier = Modifier.clip(RoundedCornerShape(topEnd = ArticleInlinePCEErrorDimens.cornerRadius, bottomEnd = ArticleInlinePCEErrorDimens.cornerRadius)),
        content = {
            Row(
                modifier = Modifier
                    .height(ArticleInlinePCEErrorDimens.iconSize)
                    .background(color = colorResource(R.color.article_ui_sdk_inline_pce_error_text_background_color))
                    .clip(RoundedCornerShape(topEnd = ArticleInlinePCEErrorDimens.cornerRadius, bottomEnd = ArticleInlinePCEErrorDimens.cornerRadius))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    CustomText(
                        context,
                        "Something went wrong. Try again.",
                        modifier = Modifier.padding(
                            start = ArticleInlinePCEErrorDimens.horizontalPadding,
                            top = 10.dp,
                            bottom = 10.dp
                        ),
                        fontAttrs = ThemeDelegate.inlinePceErrorViewText()
                    )
                    ArticleInlinePCEErrorDismissIcon(onDismiss)
                }
            )
        }
    )
}

@Composable
private fun ArticleInlinePCEErrorDismissIcon(onDismiss: () -> Unit) {
    // The padding is applied before clickable, so only the 16.dp square reacts to taps, not the
    // padded area around it.
    Image(
        painter = painterResource(R.drawable.article_ui_sdk_inline_pce_error_dismiss_icon),
        modifier = Modifier
            .padding(start = ArticleInlinePCEErrorDimens.horizontalPadding, top = 12.dp, end = ArticleInlinePCEErrorDimens.horizontalPadding, bottom = 12.dp)
            .height(16.dp)
            .width(16.dp)
            .clickable { onDismiss() },
        contentDescription = "Dismiss Error",
        contentScale = ContentScale.None
    )
}

@Composable
fun GenericBoxShape(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.Center, content: @Composable () -> Unit) {
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        content()
    }
}

@Composable
@Preview
private fun ArticleInlinePCEErrorViewPreview() {
    // The theme is initialised before composing, because the message takes its font attributes
    // from ThemeDelegate.
    ThemeDelegate.init(ThemeDefaults.yahooSans)
    Column(
        modifier = Modifier.fillMaxSize().padding(ArticleInlinePCEErrorDimens.horizontalPadding),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty lambda means dismissing does nothing in the preview.
        ArticleInlinePCEErrorView({})
    }

}
