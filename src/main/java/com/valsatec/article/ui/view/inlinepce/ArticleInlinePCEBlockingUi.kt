/*
 * Shows a centered card while a privacy consent change is in progress, and an error view when the
 * view model reports a failure. ArticleInlinePCEViews reads the current action from the view
 * model's flow and uses it to switch two animated blocks on or off. The progress card stacks an
 * image, a title, a description and a footer, with the text taken once from PrivacyUtils. Each
 * text item sends its base size through cappedSizeAndHeight, which shrinks text more as the system
 * font scale rises, and by a further 0.7 in landscape. Most landscape paddings and heights are the
 * portrait values times 0.7.
 */
package com.valsatec.article.ui.view.inlinepce

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valsatec.article.ui.R
import com.valsatec.article.ui.fragment.ArticleViewModel
import com.valsatec.article.ui.utils.PrivacyUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.compose.CustomText
import com.valsatec.article.ui.view.theme.ThemeDefaults
import com.valsatec.article.ui.view.theme.ThemeDelegate

/**
 * With a null view model the action state is null, so neither block is shown. Both blocks read the
 * same single value, so at most one of them is visible at a time.
 */
@Composable
fun ArticleInlinePCEViews(viewModel: ArticleViewModel?) {
    val context = LocalContext.current
    val isLandScape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Seventy percent of the screen height in dp. For example, a height of 411 gives 287.7, which
    // is later truncated to 287.
    val cardHeight = (LocalConfiguration.current.screenHeightDp).toDouble() * 0.7
    // Remembered, so the text is read once when this composable first enters composition. Later
    // changes in PrivacyUtils do not reach the card unless it leaves composition and comes back.
    val pceConsentProgressText = remember { mutableStateOf(PrivacyUtils.getPCEConsentProgressText(context)) }
    // The state is collected with lifecycle awareness, so collection pauses while the owner is
    // below STARTED.
    val actionState = viewModel?.inlinePCEActions?.collectAsStateWithLifecycle()?.value

    // PCE Blocking UI
    AnimatedVisibility(visible = actionState == InlinePCEActions.SHOW_BLOCKING_UI) {
        consentProgressView(isLandScape, cardHeight, context, pceConsentProgressText.value)
    }


    // PCE Error UI
    AnimatedVisibility(visible = actionState == InlinePCEActions.SHOW_ERROR_UI) {
        // Dismissing the error goes back to the view model. The view model is expected to move the
        // action away from SHOW_ERROR_UI, which then hides this block.
        ArticleInlinePCEErrorView(onDismiss = {
            viewModel?.onErrorToastDismissed()
        })
    }

}

/**
 * The layout is public and takes plain values rather than reading them itself, so the preview can
 * call it directly.
 */
@Composable
fun consentProgressView(
    isLandScape: Boolean,
    cardHeight: Double,
    context: Context,
    pceConsentProgressText: PrivacyUtils.ArticlePCEConsentProgressText?
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The landscape side padding is 11.2dp, which is 0.7 of the portrait 16dp.
        Box(
            modifier = if (isLandScape) Modifier.padding(
                start = 11.2.dp,
                end = 11.2.dp
            ) else Modifier.padding(start = 16.dp, end = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val cardHeightDp = cardHeight.toInt()
            // In landscape the card size follows the screen. With cardHeightDp = 287, the card is
            // 287dp tall and 241.08dp wide, because the width is 0.84 of the height. In portrait
            // the size is fixed at 343 by 412 dp.
            Card(
                modifier = if (isLandScape) Modifier
                    .width((cardHeightDp * 0.84).dp)
                    .height(cardHeightDp.dp)
                    .wrapContentSize()
                else Modifier.width(343.dp).height(412.dp),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = colorResource(id = R.color.article_ui_sdk_inline_pce_blocking_ui_background_color)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ArticleInlinePceBlockingImage(isLandScape = isLandScape)
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null text object makes all three labels null, so each label draws
                        // nothing and the card shows only the image.
                        ArticleInlinePceBlockingUiTitle(
                            context, pceConsentProgressText?.title, isLandScape
                        )
                        ArticleInlinePceBlockingUiDescription(
                            context, pceConsentProgressText?.description, isLandScape
                        )
                        ArticleInlinePceBlockingUiFooter(
                            context, pceConsentProgressText?.footer, isLandScape
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the scaled font size in sp, paired with the line height as a bare Float for the caller
 * to apply.
 */
@Composable
fun cappedSizeAndHeight(textSize: Float, lineHeight: Float, isLandScape: Boolean): Pair<TextUnit, Float> {
    val systemFontScale = LocalDensity.current.fontScale // 0.0 to ∞
    // `when` takes the first range that matches, and the ranges share their end points. A scale of
    // 1.0 gives 1.0 and a scale of 1.3 gives 0.8. The 0.7 branch is reached only for scales above
    // 1.3 and up to 1.4, and anything above 1.7 gives 0.52.
    val cappedFontScale = when (systemFontScale.toDouble()) {
        in 0.0..1.0 -> 1.0
        in 1.0..1.3 -> 0.8
        in 1.2..1.4 -> 0.7
        in 1.4..1.7 -> 0.6
        else -> 0.52
    }

    ViewUtils.logDebug("CASH", "cappedFontScale: $cappedFontScale, systemFontScale: $systemFontScale, lineHeight: $lineHeight, fontSize: $textSize")

    // Because sp is multiplied again by the system font scale when drawn, the factor limits
    // growth. For example, 14f at scale 1.5 becomes 14 × 0.6 = 8.4sp, which draws at about 12.6.
    // In landscape, 20f at scale 1.2 becomes 20 × 0.7 × 0.8 = 11.2sp.
    val scaledSize = if (isLandScape) (textSize * 0.7 * cappedFontScale).sp else (textSize * cappedFontScale).sp
    // The line height gets the same factors. For example, 24f in landscape at scale 1.0 becomes
    // 16.8.
    val scaledHeight = (if (isLandScape) lineHeight * 0.7 else lineHeight.toDouble()) * cappedFontScale
    return Pair(scaledSize, scaledHeight.toFloat())
}

@Composable
private fun ArticleInlinePceBlockingImage(isLandScape: Boolean) {
    // The landscape paddings, 28 and 22.4, are 0.7 of the portrait 40 and 32. The landscape image
    // size is set separately.
    Image(
        painter = painterResource(R.drawable.article_ui_sdk_inline_pce_blocking_ui),
        contentDescription = "Privacy Consent Blocking Image",
        modifier = if (isLandScape) Modifier
            .padding(
                top = 28.0.dp,
                bottom = 22.4.dp,
            )
            .width(136.08.dp)
            .height(56.24.dp)
        else Modifier
            .padding(top = 40.dp, bottom = 32.dp)
            .width(216.dp)
            .height(152.5f.dp)
    )
}

@Composable
private fun ArticleInlinePceBlockingUiTitle(
    context: Context, title: String?, isLandScape: Boolean
) {
    // A null title skips the whole item, so it takes up no height.
    title?.let {
        val textSize = cappedSizeAndHeight(20f, 24f, isLandScape)
        CustomText(
            context, it,
            modifier = if (isLandScape) Modifier
                .height((24 * 0.7).dp)
                .width(261.24.dp)
            else Modifier
                .height(24.dp),
            fontAttrs = ThemeDelegate.inlinePceBlockingTextAttrs(
                fontSize = textSize.first,
                lineHeight = textSize.second,
                fontWeight = FontWeight.SemiBold.weight
            )
        )
    }
}

@Composable
private fun ArticleInlinePceBlockingUiDescription(
    context: Context, description: String?, isLandScape: Boolean
) {
    description?.let {
        // The description and the footer use the same base of 14f size and 20f line height. They
        // differ only in weight and spacing.
        val textSize = cappedSizeAndHeight(14f, 20f, isLandScape)
        CustomText(
            context, it, modifier = if (isLandScape) Modifier
                .height(42.0.dp)
                .width(261.24.dp)
                .padding(
                    start = 11.2.dp,
                    top = 5.6.dp,
                    end = 11.2.dp
                )
            else Modifier.height(60.dp).padding(start = 16.dp, top = 8.dp, end = 16.dp),
            fontAttrs = ThemeDelegate.inlinePceBlockingTextAttrs(
                fontSize = textSize.first,
                lineHeight = textSize.second,
                fontWeight = FontWeight.Light.weight
            )
        )
    }
}

@Composable
private fun ArticleInlinePceBlockingUiFooter(
    context: Context, footer: String?, isLandScape: Boolean
) {
    footer?.let {
        val textSize = cappedSizeAndHeight(14f, 20f, isLandScape)
        CustomText(
            context, it,
            modifier = if (isLandScape) Modifier
                .padding(
                    top = 22.4.dp,
                    bottom = 28.0.dp
                )
                .width(261.24.dp)
                .height(14.0.dp)
            else Modifier
                .padding(top = 32.dp),
            fontAttrs = ThemeDelegate.inlinePceBlockingTextAttrs(
                fontSize = textSize.first,
                lineHeight = textSize.second,
                fontWeight = FontWeight.SemiBold.weight
            )
        )
    }
}

@Preview
@Composable
private fun ArticleInlinePceBlockingUiPreview() {
    // The theme is set up before any text is drawn, because the text attributes come from
    // ThemeDelegate.
    ThemeDelegate.init(ThemeDefaults.yahooSans)
    val textValue = PrivacyUtils.ArticlePCEConsentProgressText(
        title = "Privacy setting changed",
        description = "You can update your choice anytime by going to your privacy and cookie settings, which are linked to throughout our sites and apps.",
        footer = "This page will now refresh."
    )
    val isLandScape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val cardHeight = LocalConfiguration.current.screenHeightDp * 0.7
    // The preview draws the progress card and the error view together, without checking any action
    // state.
    consentProgressView(isLandScape, cardHeight, LocalContext.current, textValue)
    ArticleInlinePCEErrorView(onDismiss = {})
}
