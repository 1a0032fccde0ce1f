/*
 * Shows an article's image caption, when the feature config turns captions on, as text that a tap
 * expands or collapses, with an inline "more"/"less" link. ArticleComposeCaptionView picks the
 * link style from the config, theme and dark mode, then hands the caption to
 * ClickableExpandableText. That composable's Text reports each layout through onTextLayout, and
 * that layout result keys a LaunchedEffect. The effect rebuilds the annotated string through
 * createExpandableText. A tap flips isExpanded, which changes maxLines, so the text is laid out
 * again and the effect runs again.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.theme.ArticleFont
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.view.theme.YahooSansTheme
import com.valsatec.article.ui.view.theme.mode
import com.valsatec.article.ui.viewmodel.Article
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.ArticleImage

@Composable
fun ArticleComposeCaptionView(content: ArticleContent, config: FeatureConfig?) {
    // Only the GtAmerica branch reads this, to choose between its two link blues.
    val darkMode = isSystemInDarkTheme()
    val placeholderColor = Color(0xFF0F69FF)
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // spanStyle styles only the "more"/"less" link. The sports redesign gives 12sp W500 text,
    // GtAmerica gives 14sp W400, and any other theme recolours the ambient text style.
    val spanStyle = if (config != null && config.sportsRedesignEnabled) {
        TextStyle(
            color = Color(0xFF0063EB),
            fontWeight = FontWeight.W500,
            fontSize = 12.sp,
            lineHeight = 17.sp
        ).toSpanStyle()
    } else {
        val lineHeight = 20.sp
        if (ThemeDelegate.isGtAmerica) {
            val fontColor = if (darkMode) 0xFF369BF3 else 0xFF1967D2
            TextStyle(
                color = Color(fontColor),
                fontWeight = FontWeight.W400,
                fontSize = 14.sp,
                lineHeight = lineHeight
            ).toSpanStyle()
        } else {
            // This branch keeps the ambient font size and weight and changes only the colour.
            val style = LocalTextStyle.current
            style.copy(color = placeholderColor).toSpanStyle()
        }
    }

    // When config is null or the flag is off, nothing is emitted at all, not even the spacer.
    if (config?.articleCaptionEnabled == true) {
        // Prestige content centres the caption box, and all other content aligns it top-start.
        val screenAlignment =
            if (ViewUtils.isContentPrestige(content)) Alignment.Center else Alignment.TopStart
        val imageCaption = content.image?.imageCaption
        // A null or blank caption gives 16dp of spacing in place of the caption.
        if (imageCaption != null && imageCaption.isNotBlank()) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = screenAlignment) {
                ClickableExpandableText(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                    ),
                    text = imageCaption,
                    spanStyle = spanStyle,
                    textStyle = spanStyle.copy(color = LocalTextStyle.current.color),
                    fontAttrs = ThemeDelegate.captionFontAttrs(
                        if (config.sportsRedesignEnabled) 12.sp else 14.sp,
                        if (config.sportsRedesignEnabled) 500 else 400,
                        if (config.sportsRedesignEnabled) 17f else 20f,
                        defaultColorResId = R.color.article_ui_sdk_prestige_caption_text_color,
                        maxLines = 3
                    ),
                    isLandscape = isLandscape
                )
            }
        } else {
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
        }
    }
}

@Composable
internal fun ClickableExpandableText(
    modifier: Modifier = Modifier,
    text: String,
    fontAttrs: ArticleFont,
    spanStyle: SpanStyle,
    textStyle: SpanStyle,
    context: Context = LocalContext.current,
    isLandscape: Boolean = false
) {
    // isExpanded drives maxLines. annotatedText stays null until the effect first runs, and
    // textLayoutResult holds the latest layout from Text.
    var isExpanded by remember { mutableStateOf(false) }
    var annotatedText: AnnotatedString? by remember { mutableStateOf(null) }
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Holds the first orientation value; the state holder itself is used as the effect key
    val landscapeState = remember { mutableStateOf(isLandscape) }
    // The link labels are resolved again on each composition from the passed context.
    val moreText = context.getString(R.string.article_ui_sdk_more)
    val lessText = context.getString(R.string.article_ui_sdk_less)

    // The first pass has no layout yet, so the effect returns at once and Text falls back to the
    // plain caption.
    LaunchedEffect(textLayoutResult, landscapeState) {
        val layoutResult = textLayoutResult ?: return@LaunchedEffect
        // Text shorter than the collapsed limit needs no link. With maxLines 3, a two-line caption
        // shows only its body text.
        if (layoutResult.lineCount < fontAttrs.maxLines) {
            annotatedText = createExpandableText(text, spanStyle = spanStyle, textStyle = textStyle)
            return@LaunchedEffect
        }

        when {
            // Expanded text shows the full caption, a space, then the "less" label. The label also
            // serves as the annotation tag.
            isExpanded -> {
                annotatedText = createExpandableText(
                    text,
                    lessText,
                    lessText,
                    spanStyle,
                    textStyle,
                    addSpace = true
                )
            }

            // A caption that is collapsed but does not overflow matches no branch, so
            // annotatedText keeps its previous value.
            !isExpanded && layoutResult.hasVisualOverflow -> {
                // This is the offset just past the last visible character of the last allowed
                // line, with trailing whitespace excluded.
                val lastCharIndex = layoutResult.getLineEnd(fontAttrs.maxLines - 1, visibleEnd = true)
                val moreClickFullText = "...".plus(moreText)

                // For example, if moreText is "more", the suffix "...more" has 7 characters. A cut
                // at index 150 then drops to 143, and trailing spaces are trimmed, so the appended
                // suffix fits on the last line.
                val moreClickTextOffset = moreClickFullText.length

                val adjustedText = text.substring(startIndex = 0, endIndex = lastCharIndex)
                    .dropLast(moreClickTextOffset)
                    .trimEnd()

                annotatedText =
                    createExpandableText(
                        adjustedText,
                        moreText,
                        moreClickFullText,
                        spanStyle,
                        textStyle
                    )
            }
        }
    }

    // A new MutableInteractionSource is passed and indication is null, so a tap shows no ripple.
    // The tap only toggles expansion.
    Text(
        text = annotatedText ?: createExpandableText(text, spanStyle = spanStyle, textStyle = textStyle),
        modifier = modifier
            .clickable(
            interactionSource = MutableInteractionSource(),
                indication = null,
            enabled = true,
            onClick = { isExpanded = !isExpanded }
        )
            .animateContentSize(),
        fontWeight = FontWeight(fontAttrs.weight),
        fontFamily = FontFamily(Font(fontAttrs.resId)),
        color = colorResource(id = fontAttrs.color.mode(LocalContext.current)),
        letterSpacing = fontAttrs.letterSpacing.sp,
        onTextLayout = { textLayoutResult = it },
        maxLines = if (isExpanded) Int.MAX_VALUE else fontAttrs.maxLines,
        overflow = TextOverflow.Ellipsis,
        lineHeight = fontAttrs.lineHeight.sp
    )
}

/**
 * The preview initialises the theme before composing, because the caption reads ThemeDelegate
 * state. It shows a long caption repeated three times, with the sports redesign and captions both
 * on.
 */
@Composable
private fun PreviewArticleComposeCaptionView() {
    ThemeDelegate.init(YahooSansTheme())
    ArticleComposeCaptionView(
        Article(
            ArticleContent(
                uuid = "uuid",
                type = ArticleType.STORY,
                title = "title",
                summary = "summary",
                image = ArticleImage(imageCaption = "In a statement posted on X, police said that García, the mayor of San Vicente, a small coastal city, was in what is believed to be a rental car along with her communications director, Tomas Vidal, who was also killed from a gunshot wound. Preliminary investigations suggest the shots were fired from inside the car, police said.".repeat(3)),
                link = "link",
                contentBody = "contentBody",
                publisher = "publisher",
                videoUuid = "videoUuid",
                totalBlogPostCount = 11,
                mostRecentPostUUID = "mostRecentPostUUID2"
            )
        ).articleContent!!, FeatureConfig.Builder().sportsRedesignEnabled(true).articleCaptionEnabled(true).build()
    )
}

/**
 * Builds the body in textStyle, then, inside a string annotation whose tag and value are both
 * expandableText, an optional space and clickableText in spanStyle. With the defaults, only the
 * styled body and an empty annotated range are produced.
 */
internal fun createExpandableText(
    text: String,
    expandableText: String = "",
    clickableText: String = "",
    spanStyle: SpanStyle,
    textStyle: SpanStyle,
    addSpace: Boolean = false
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(textStyle) {
            append(text)
        }

        pushStringAnnotation(tag = expandableText, annotation = expandableText)
        if (addSpace) {
            append(" ")
        }
        withStyle(spanStyle) {
            append(clickableText)
        }
        // pop closes the annotation, so it covers only the space and the link text and not the
        // body.
        pop()
    }
}
