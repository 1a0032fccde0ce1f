/*
 * Draws a collapsible summary card: a header row with a tinted icon, a title and an arrow, and
 * below it a detail text that shows only while the card is expanded. The top-level composable
 * holds the expanded flag in remembered state. A tap flips that flag, reports the new value
 * through the callback, and passes it down to the arrow rotation and the animated detail block.
 * Font scaling comes from the collected MutableStateFlow, so a new FontSize emission recomposes
 * the title and the detail with the new scale. The helper composables hold no state and only
 * render the values they are given.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsatec.article.ui.R
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.view.theme.ThemeDefaults
import com.valsatec.article.ui.view.theme.ThemeDelegate
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun ArticleSummaryComposeView(
    context: Context,
    fontSize: MutableStateFlow<FontSize>,
    summaryString: String = "",
    summaryStringBuilder: SpannableStringBuilder? = null,
    onSummaryClicked: (isExpanded: Boolean) -> Unit = {},
) {
    // Remembered per composition, so the flag survives recomposition but starts collapsed each
    // time the view enters composition; callers cannot set it.
    var isExpanded by remember { mutableStateOf(value = false) }
    // The label names the action a tap will perform: collapse while expanded, expand while
    // collapsed.
    val summaryViewContentDescription =
        if (isExpanded) stringResource(R.string.article_ui_sdk_summary_collapse) else stringResource(
            R.string.article_ui_sdk_summary_expand
        )
    // A non-null builder wins over summaryString, and .text keeps only its characters, so any
    // spans are not carried into the detail. With both left at their defaults the detail is empty.
    val text = summaryStringBuilder?.let {
        buildAnnotatedString {
            append(summaryStringBuilder)
        }.text
    } ?: summaryString

    // The first composition sees NORMAL until collection delivers the flow's value. Later
    // emissions recompose with that FontSize's scale.
    val fontScaleValue = fontSize.collectAsState(FontSize.NORMAL).value.scale

    // The padding comes before the background, so the rounded background and the tap area are
    // inset 20dp at the sides and 16dp at the bottom.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 16.dp
            )
            .background(
                color = colorResource(R.color.article_ui_sdk_summary_background_color),
                shape = RoundedCornerShape(size = 8.dp)
            )
            .clickable(indication = null, interactionSource = MutableInteractionSource()) {
                // The flag is flipped before the callback, so onSummaryClicked gets the new state:
                // true when this tap opens the card.
                isExpanded = !isExpanded
                onSummaryClicked(isExpanded)
            }
            .semantics { contentDescription = summaryViewContentDescription.trim() },

    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ArticleSummaryLogo()
            // The weight gives the title all the width left over after the logo and arrow, which
            // pushes the arrow to the row's end.
            ArticleSummaryTitle(
                context = context, modifier = Modifier
                    .weight(1F, fill = true)
                    .padding(bottom = 3.dp), fontScaleValue
            )
            ArticleSummaryExpandIcon(isExpanded)
        }
        // The separator and the detail share one visibility toggle and animate in and out
        // together.
        AnimatedVisibility(visible = isExpanded) {
            ArticleSummarySeparator()
            ArticleSummaryDetail(
                context = context,
                text = text,
                fontScale = fontScaleValue
            )
        }
    }
}

@Composable
fun ArticleSummaryLogo(modifier: Modifier = Modifier) {
    // A null contentDescription keeps this decorative icon out of accessibility, and FillBounds
    // stretches the drawable to the image bounds.
    Image(painterResource(R.drawable.article_ui_sdk_summary_icon),
        contentDescription = null,
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(color = colorResource(R.color.article_ui_sdk_starfish)),
        modifier = modifier.padding(
            start = 16.dp,
            top = 18.dp,
            bottom = 18.dp
        )
    )
}

@Composable
fun ArticleSummaryTitle(context: Context, modifier: Modifier = Modifier, fontScale: Float) {
    // The title text is fixed, and only its font attributes depend on fontScale.
    CustomText(context = context,
        text = stringResource(R.string.article_ui_sdk_summary),
        modifier = modifier.padding(
            start = 8.dp
        ),
        fontAttrs = ThemeDelegate.articleSummaryTitleAttrs(
            fontScale = fontScale
        ),
    )
}

@Suppress("MagicNumber")
@Composable
fun ArticleSummaryExpandIcon(isExpanded: Boolean) {
    // A 180-degree turn flips the down arrow to point up while the card is expanded.
    val rotation = if (isExpanded) 180F else 0F
    Image(painterResource(R.drawable.article_ui_sdk_summary_down_arrow),
        contentDescription = stringResource(R.string.article_ui_sdk_more),
        modifier = Modifier
            .padding(end = 16.dp)
            .rotate(rotation),
        colorFilter = ColorFilter.tint(color = colorResource(R.color.article_ui_sdk_summary_expandable_arrow_color))
    )
}

@Composable
fun ArticleSummarySeparator() {
    // The padding follows fillMaxWidth and height, so the 1dp line is inset 20dp from each edge of
    // the card.
    Divider(color = colorResource(R.color.article_ui_sdk_summary_separator_color),
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(
                start = 20.dp,
                end = 20.dp
            )
    )
}

@Composable
fun ArticleSummaryDetail(
    modifier: Modifier = Modifier, context: Context, text: String, fontScale: Float
) {
    // The detail uses its own ThemeDelegate attributes with the same fontScale as the title, so
    // both resize together.
    CustomText(context = context,
        text = text,
        modifier = modifier.padding(
            start = 20.dp,
            end = 20.dp,
            top = 18.dp,
            bottom = 18.dp
        ),
        fontAttrs = ThemeDelegate.articleSummaryDetailAttrs(
            fontScale = fontScale
        ),
    )

}


@Preview
@Composable
fun ArticleSummaryComposeViewPreview() {
    // ThemeDelegate is set up before composing, because the view takes its font attributes from
    // ThemeDelegate.
    ThemeDelegate.init(ThemeDefaults.yahooSans)
    // Only summaryString is given, so the builder stays null and the plain string is shown once
    // the card is tapped open.
    ArticleSummaryComposeView(
        LocalContext.current, MutableStateFlow(
            FontSize.NORMAL
        ), "The United States Supreme Court gives government prosecutors on Jack Smith\u2019s team until Feb. 20 to respond to Trump\u2019s appeal to pause the U.S. Court of Appeals decision that presidential immunity does not protect Trump from being prosecuted over his attempts to overturn his election loss to Joe Biden. Ahead of a final ruling by Judge Arthur Engoron in Trump\u2019s 370 million civil fraud trial, Rep. Elise Stefanik, of New York, filed a complaint against New York Attorney General Letitia James, accusing her of \u201cconducting a biased investigation and prosecution\u201d of Trump. Here are the latest legal developments facing the former president, who is hoping to be reelected to the White House in 2024"
    )
}
