/*
 * Draws the author byline block for sports articles in Compose: an avatar area, the author names,
 * an optional byline and a date line with read time. ArticleSportsComposeByLineView is the entry
 * point. It picks one of three avatar layouts from the author count and image URLs, then always
 * hands the text column to AuthorDetails, which composes AuthorNameText, ByLine and
 * HeaderTimeText. AuthorDescription is a second entry point for a single-author card with a
 * description paragraph. Every click handler here sends ActionType.AUTHOR_CLICK through the weakly
 * held IArticleActionListener, so clicks do nothing once that reference is null or cleared.
 */
package com.valsatec.article.ui.view.sections.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.constants.ARTICLE_COLUMN_PADDING
import com.valsatec.article.ui.constants.AUTHOR_TEXT_SIZE
import com.valsatec.article.ui.constants.DIVIDER_THICKNESS
import com.valsatec.article.ui.constants.HEADER_TIME_TEXT_SIZE
import com.valsatec.article.ui.constants.ONE_DP
import com.valsatec.article.ui.constants.PRESTIGE_AUTHOR_IMAGE_VERTICAL_PADDING
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_AUTHOR_IMAGE_VERTICAL_PADDING
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_AUTHOR_DESC_LINE_HEIGHT
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_AUTHOR_LINE_HEIGHT
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_AUTHOR_PADDING_START_END
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_INNER_RING_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_OUTER_RING_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_DATE_TIME_PADDING_TOP
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_DESCRIPTION_TEXT_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_DESC_TEXT_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_LINE_HEIGHT
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_PADDING_START_END
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_PADDING_TOP_BOTTOM
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_READ_TIME_LINE_HEIGHT
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_TEXT_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_TWO_AUTHOR_ICON_SPACING
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_AUTHOR_CIRCLE_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_CANVAS_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_ICON_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_INNER_CIRCLE_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_OUTER_CIRCLE_SIZE
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE
import com.valsatec.article.ui.constants.ZERO_DP
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.DateTimeUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * Builds the byline row with optional dividers above and below it. Horizontal padding always
 * applies, but vertical padding and dividers appear only when the presentation is "prestige".
 */
@Composable
fun ArticleSportsComposeByLineView(
    articleViewConfig: ArticleViewConfig,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?
) {
    // The sizes are fixed constants here and are passed down, because AuthorDetails takes them as
    // parameters instead of reading the constants itself.
    val headerTimeTextSize = HEADER_TIME_TEXT_SIZE
    val authorTextSize = AUTHOR_TEXT_SIZE
    val configuration = LocalConfiguration.current
    // Width comes from the configuration's screen width, not from the parent's constraints, so the
    // column is sized to the screen; e.g. a 360 dp screen gives 360 dp minus
    // ARTICLE_COLUMN_PADDING.
    val width = configuration.screenWidthDp.dp
    // This is an exact, case-sensitive string match, and any other presentation value gets the
    // standard layout.
    val isPrestigeEnabled: Boolean = content.presentation == "prestige"
    // ZERO_DP keeps the standard layout flush at the top and bottom; only prestige gets the
    // vertical inset.
    val paddingTopBottom = if (isPrestigeEnabled) PRESTIGE_SPORTS_BYLINE_PADDING_TOP_BOTTOM else ZERO_DP
    Column(
        modifier = Modifier
            .width(width - ARTICLE_COLUMN_PADDING)
            .padding(
                start = PRESTIGE_SPORTS_BYLINE_PADDING_START_END,
                top = paddingTopBottom,
                end = PRESTIGE_SPORTS_BYLINE_PADDING_START_END,
                bottom = paddingTopBottom
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Prestige frames the byline with two identical dividers, this one and the one after the
        // row.
        if (isPrestigeEnabled) {
            Divider(
                color = colorResource(id = R.color.article_ui_sdk_prestige_sports_author_byline_divider_color),
                thickness = DIVIDER_THICKNESS
            )
        }
        // Vertical centering lines the text column up with the middle of whichever avatar is
        // drawn, or with nothing if no avatar is drawn.
        Row(
            modifier = Modifier
                .padding(vertical = PRESTIGE_SPORTS_AUTHOR_IMAGE_VERTICAL_PADDING)
                .padding(end = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When author images are disabled, no avatar is drawn and the text column starts at
            // the row's start edge.
            if (articleViewConfig.featureConfig.authorImageEnabled) {
                // Both URLs are read before the count checks below, and the index guards keep them
                // null when that author doesn't exist.
                val author1ImageURL: String? =
                    if (content.authors.isNotEmpty()) content.authors[0].image?.url else null
                val author2ImageURL: String? =
                    if (content.authors.size > 1) content.authors[1].image?.url else null
                // Zero authors and more than two authors both fall back to the logo badge,
                // whatever images exist; e.g. three authors with images still show the badge. Only
                // one or two authors reach the branches below.
                if (content.authors.isEmpty() || content.authors.size > 2) {
                    // ZERO_DP means no extra start inset for the badge in this layout.
                    YahooAuthorImage(
                        ZERO_DP, articleActionListener, content
                    )
                } else if (author2ImageURL == null) {
                    // This branch is reached for one author, or for two authors where the second
                    // has no image URL. Either way only the first author's image is used, and
                    // nothing is drawn if that URL is null or blank.
                    if (!author1ImageURL.isNullOrBlank()) {
                        // The true argument turns on the small corner badge over the avatar.
                        SportsAuthorImage(
                            authorImageUrl = author1ImageURL,
                            content = content,
                            true,
                            articleActionListener,
                            articleViewConfig
                        )
                    }
                } else {
                    // The second URL is known to be non-null here but may be blank. If either URL
                    // is blank, the slot stays empty; it does not fall back to a single image.
                    if (!author1ImageURL.isNullOrBlank() && !author2ImageURL.isNullOrBlank()) {
                        SportsTwoAuthorImages(
                            author1ImageURL,
                            author2ImageURL,
                            content,
                            articleActionListener,
                            articleViewConfig,
                        )
                    }
                }
            }
            // Only the pictures depend on authorImageEnabled; the names, byline and time column is
            // drawn either way.
            AuthorDetails(
                content,
                authorTextSize,
                headerTimeTextSize,
                articleActionListener
            )
        }
        // This closing divider mirrors the one at the top, so the prestige byline is boxed between
        // two rules.
        if (isPrestigeEnabled) {
            Divider(
                color = colorResource(id = R.color.article_ui_sdk_prestige_sports_author_byline_divider_color),
                thickness = DIVIDER_THICKNESS
            )
        }
    }
}

/**
 * Builds a single-author card: a divider, the avatar with name and byline beside it, then a
 * description paragraph. For any author count other than one, the name, byline, description and
 * image URL are all null. In that case only the divider, the spacer and an empty column are
 * composed. Unlike the main view, this function does not read featureConfig.authorImageEnabled.
 */
@Composable
fun AuthorDescription(
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?,
    articleViewConfig: ArticleViewConfig
) {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp.dp
    // The size check is exact, so two or more authors give a null author rather than the first
    // one.
    val author = if (content.authors.size == 1) content.authors[0] else null
    // Values are trimmed before display, so surrounding whitespace never renders.
    val byLine = author?.byline?.trim()
    val authorName = author?.name?.trim()
    val authorDesc = author?.description?.trim()
    // This repeats the single-author guard to take the image URL.
    val authorImageUrl: String? = if ((content.authors.size == 1)) {
        content.authors[0].image?.url
    } else {
        null
    }
    Column(
        modifier = Modifier
            .width(width - ARTICLE_COLUMN_PADDING)
            .padding(
                start = PRESTIGE_SPORTS_BYLINE_PADDING_START_END,
                end = PRESTIGE_SPORTS_BYLINE_PADDING_START_END,
                bottom = PRESTIGE_SPORTS_BYLINE_PADDING_TOP_BOTTOM
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            color = colorResource(id = R.color.article_ui_sdk_prestige_sports_author_byline_divider_color),
            thickness = DIVIDER_THICKNESS
        )
        // A Spacer with top padding and no content just produces a vertical gap of
        // PRESTIGE_AUTHOR_IMAGE_VERTICAL_PADDING below the divider.
        Spacer(Modifier.padding(top = PRESTIGE_AUTHOR_IMAGE_VERTICAL_PADDING))
        // Top alignment keeps the name level with the top edge of the avatar.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Without a usable image URL, the name column moves to the row's start and keeps only
            // its own start padding.
            if (!authorImageUrl.isNullOrBlank()) {
                SportsAuthorImage(
                    authorImageUrl = authorImageUrl,
                    content = content,
                    true,
                    articleActionListener,
                    articleViewConfig
                )
            }
            Column(
                modifier = Modifier.padding(start = PRESTIGE_SPORTS_BYLINE_AUTHOR_PADDING_START_END),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // AuthorNameText draws nothing when authorName is null, so a card without a single
                // author has no name line.
                AuthorNameText(
                    authorName,
                    AUTHOR_TEXT_SIZE,
                    content,
                    articleActionListener
                )
                // This uses PRESTIGE_SPORTS_BYLINE_DESC_TEXT_SIZE, while AuthorDetails uses
                // PRESTIGE_SPORTS_BYLINE_TEXT_SIZE for the same composable.
                if (content.authors.size == 1 && !byLine.isNullOrBlank()) {
                    ByLine(
                        byLine = byLine,
                        byLineTextSize = PRESTIGE_SPORTS_BYLINE_DESC_TEXT_SIZE
                    )
                }
            }
        }
        // The color is resolved unconditionally. The paragraph itself appears only for a non-blank
        // description, 12 dp below the name row and outside it, so it spans the full card width.
        val authorDescColor = colorResource(R.color.article_ui_sdk_prestige_sports_standard_view_byline_description)
        if (!authorDesc.isNullOrBlank()) {
            Text(
                text = authorDesc,
                modifier = Modifier
                    .padding(top = 12.dp),
                color = authorDescColor,
                fontSize = PRESTIGE_SPORTS_BYLINE_DESCRIPTION_TEXT_SIZE,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_regular)),
                lineHeight = PRESTIGE_SPORTS_BYLINE_AUTHOR_DESC_LINE_HEIGHT
            )
        }
    }
}

/**
 * Builds the fallback avatar: an outer gradient ring, a filled disc, a filled gradient circle and
 * a logo on top. These are layered in a Box, where later children paint over earlier ones, so
 * their order sets the stacking. startPadding shifts the contents inside the fixed-size box.
 */
@Composable
fun YahooAuthorImage(
    startPadding: Dp,
    articleActionListener: WeakReference<IArticleActionListener>?,
    content: ArticleContent
) {
    // The same two-color gradient brush paints both the outer ring and the inner filled circle.
    val ringColorBrush = Brush.linearGradient(
        listOf(
            colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_ring_gradient_start),
            colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_ring_gradient_end)
        )
    )
    val context = LocalContext.current
    // Width and height are set before padding, so startPadding eats into the fixed
    // PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE rather than enlarging it.
    Box(
        modifier = Modifier
            .width(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE)
            .height(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE)
            .padding(start = startPadding)
    ) {
        // Without an explicit radius, drawCircle uses half the canvas's smaller side, so the 2 dp
        // stroke is centered on the canvas edge.
        Canvas(
            modifier = Modifier
                .size(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE),
            onDraw = {
                drawCircle(
                    brush = ringColorBrush,
                    style = Stroke(
                        width = 2.dp.toPx()
                    )
                )
            },
        )

        // Clip comes before background, so the background color is painted as a circle of
        // OUTER_CIRCLE_SIZE centered over the ring.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .width(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_OUTER_CIRCLE_SIZE)
                .height(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_OUTER_CIRCLE_SIZE)
                .align(Alignment.Center)
                .background(
                    colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_background)
                )
                .padding(ONE_DP)
        )

        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_INNER_CIRCLE_SIZE)
                .height(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_INNER_CIRCLE_SIZE)
        ) {

            // The stroke width equals the canvas size S and the default radius is S/2. The stroke
            // therefore runs from radius 0 to radius S, giving a solid gradient disc 2S across;
            // e.g. S = 20 dp fills a 40 dp disc.
            Canvas(
                modifier = Modifier
                    .size(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_CANVAS_SIZE)
                    .align(Alignment.Center),
                onDraw = {
                    drawCircle(
                        brush = ringColorBrush,
                        style = Stroke(
                            width = PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_CANVAS_SIZE.toPx()
                        )
                    )
                },
            )

            // A drawable resource id is passed as the Coil model, and this logo is the only click
            // target of the badge.
            AsyncImage(
                model = com.valsatec.article.ui.R.drawable.article_ui_sdk_sports_prestige_author_byline_yahoo_logos,
                contentDescription = "image description",
                modifier = Modifier
                    .width(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_ICON_SIZE)
                    .height(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_ICON_SIZE)
                    .align(Alignment.Center)
                    .clickable {
                        // The listener is held weakly, so the click is dropped when the reference
                        // is absent or has been cleared.
                        articleActionListener?.get()?.onArticleElementClick(
                            ActionType.AUTHOR_CLICK,
                            content,
                            context
                        )
                    },
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Composes the text column: a joined author name line, an optional single-author byline, and a
 * time row that may append read time.
 */
@Composable
private fun AuthorDetails(
    content: ArticleContent,
    authorTextSize: TextUnit,
    headerTimeTextSize: TextUnit,
    articleActionListener: WeakReference<IArticleActionListener>?
) {
    // One author gives that name. Two authors give "A • B", but only if both names are non-null.
    // More than two authors give the first three joined, and later authors are dropped; e.g. A, B,
    // C, D give "A • B • C". A null among the names used, or zero authors, means no name line.
    val author1Name = if (content.authors.size == 1) {
        content.authors[0].name
    } else if (content.authors.size == 2) {
        if (content.authors[0].name != null && content.authors[1].name != null) {
            content.authors[0].name + " • " + content.authors[1].name
        } else null
    } else if (content.authors.size > 2) {
        if (content.authors[0].name != null && content.authors[1].name != null && content.authors[2].name != null) {
            content.authors[0].name + " • " + content.authors[1].name + " • " + content.authors[2].name
        } else null
    } else null

    // Trimming applies only to the ends of the joined string, not to each name inside it.
    val authorName = author1Name?.trim()
    // The byline is shown only for exactly one author; joined multi-author names never carry a
    // byline.
    val byLine = if (content.authors.size == 1) content.authors[0].byline?.trim() else null

    var readTime: String? = null
    var hasReadTimeEnabled = false

    // readTime is treated as seconds and floored to whole minutes. For example, 150 gives 2, and
    // 45 gives 0, which is raised to 1. A zero or negative value leaves readTime null.
    if (content.readTime > 0) {
        // if read time is less than 1 min, set it to display as 1 min
        val duration: Int = content.readTime / 60
        val readTimeDuration = if (duration == 0) 1 else duration
        readTime = stringResource(
            id = R.string.article_ui_sdk_mins_read_format,
            readTimeDuration
        )
        // The read-time string is built for live articles too, but this flag keeps it hidden for
        // them.
        hasReadTimeEnabled = !content.isLive
    }

    // Live articles show their last modification time; others show their publication time.
    var displayTime = if (content.isLive) content.lastModifiedTime else content.publishedAt

    Column(
        modifier = Modifier.padding(start = PRESTIGE_SPORTS_BYLINE_AUTHOR_PADDING_START_END),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AuthorNameText(
            authorName,
            authorTextSize,
            content,
            articleActionListener
        )

        if (content.authors.size == 1 && !byLine.isNullOrBlank()) {
            ByLine(
                byLine = byLine,
                byLineTextSize = PRESTIGE_SPORTS_BYLINE_TEXT_SIZE
            )
        }

        Row(
            modifier = Modifier
                .padding(top = PRESTIGE_SPORTS_BYLINE_DATE_TIME_PADDING_TOP),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // When the chosen time is not valid, the whole row is skipped, so the read time
            // disappears with it, because both share one Text.
            if (DateTimeUtils.isValidTime(displayTime)) {
                // The date is formatted with a weekday, month, day, year and 12-hour clock
                // pattern, using the current context.
                HeaderTimeText(
                    DateTimeUtils.formattedTime(LocalContext.current, displayTime, "EE, MMM d, yyyy, h:mm aa",true),
                    hasReadTimeEnabled,
                    readTime,
                    headerTimeTextSize
                )
            }
        }
    }
}

/**
 * Draws the clickable author name on a single line in bold, or nothing when authorName is null.
 */
@Composable
private fun AuthorNameText(
    authorName: String?,
    authorTextSize: TextUnit,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?
) {
    val context = LocalContext.current
    val textFontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_bold))
    val lineHeight = PRESTIGE_SPORTS_BYLINE_AUTHOR_LINE_HEIGHT
    val fontWeight = FontWeight.W700

    val color: Color
    // The same "prestige" string check as the main view picks between two text colors.
    if (content.presentation == "prestige") {
        color = colorResource(id = R.color.article_ui_sdk_prestige_sports_author_text)
    } else {
        color = colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_text)
    }

    if (authorName != null) {
        Text(
            text = authorName,
            modifier = Modifier
                .clickable {
                    // Tapping the name sends the same AUTHOR_CLICK as tapping an avatar.
                    articleActionListener?.get()?.onArticleElementClick(
                        ActionType.AUTHOR_CLICK,
                        content,
                        context
                    )
                },
            color = color,
            fontSize = authorTextSize,
            fontWeight = fontWeight,
            fontFamily = textFontFamily,
            lineHeight = lineHeight,
            maxLines = 1
        )
    }
}

/**
 * Draws one line of byline text in the medium font, or nothing for null. The caller chooses the
 * text size.
 */
@Composable
private fun ByLine(
    byLine: String?,
    byLineTextSize: TextUnit
) {
    // A new FontFamily is built on each composition from the medium font resource.
    val textFontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_medium))

    val color = colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_text)
    val lineHeight = PRESTIGE_SPORTS_BYLINE_LINE_HEIGHT

    if (byLine != null) {
        Text(
            text = byLine,
            color = color,
            fontSize = byLineTextSize,
            fontWeight = FontWeight.W500,
            fontFamily = textFontFamily,
            lineHeight = lineHeight,
            maxLines = 1
        )
    }
}

/**
 * Draws the date line, with the read time appended when readTimePresent is true.
 */
@Composable
private fun HeaderTimeText(
    time:String?,
    readTimePresent: Boolean,
    readTime: String?,
    headerTimeTextSize: TextUnit
) {
    val textFontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_regular))

    val color = colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_readtime_text)
    val lineHeight = PRESTIGE_SPORTS_BYLINE_READ_TIME_LINE_HEIGHT

    // The time alone is the default when read time is not shown.
    var headerTimeText : String? = time

    if (readTimePresent) {
        // Parts are joined by a bullet with two spaces on each side; e.g. time T and read text R
        // give "T  •  R".
        headerTimeText = time + "  " + "•" + "  " + readTime
    }

    // headerTimeText can be null only when time is null and read time is not appended; then
    // nothing is drawn.
    if (headerTimeText != null) {
        Text(
            text = headerTimeText,
            color = color,
            fontSize = headerTimeTextSize,
            fontWeight = FontWeight.W500,
            fontFamily = textFontFamily,
            lineHeight = lineHeight
        )
    }
}

/**
 * Builds a circular author photo inside a gradient ring, on a filled disc, with an optional small
 * badge at the bottom-end corner. The ring colors, the badge's inner color and the badge icon
 * start from defaults and may be swapped by the check below. The photo is the click target.
 */
@Composable
fun SportsAuthorImage(
    authorImageUrl: String?,
    content: ArticleContent,
    shouldShowYahooIcon: Boolean,
    articleActionListener: WeakReference<IArticleActionListener>?,
    articleViewConfig: ArticleViewConfig?
) {
    val context = LocalContext.current
    Box(contentAlignment = Alignment.TopStart) {
        // These are vars because the check below may replace all four values together before
        // anything is drawn.
        var ringStartColor = colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_ring_gradient_start)
        var ringEndColor = colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_ring_gradient_end)
        var innerCircleColor = colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_logo_background1)
        var yahooIcon: Int? = R.drawable.article_ui_sdk_sports_prestige_author_byline_yahoo_logo

        // Uncrowned publishers get a solid ring and the Uncrowned badge instead of the Yahoo one
        if (articleViewConfig?.featureConfig?.uncrownedEnabled == true
            && ((articleViewConfig.featureConfig?.uncrownedList?.isEmpty() == true
                    && listOf<String>("uncrowned_host_videos_310",
                        "uncrowned_host_articles_944",
                        "uncrowned_yahoo_videos_406",
                        "uncrowned_yahoo_articles_687")
                        .contains(content.publisherSourceId))
                    || (articleViewConfig.featureConfig?.uncrownedList?.isNotEmpty() == true
                    && articleViewConfig.featureConfig?.uncrownedList!!.contains(content.publisherSourceId))
                    )
        ) {
            // The alternate look applies only when uncrownedEnabled is true and publisherSourceId
            // matches. An empty configured list means matching against the four fixed ids above; a
            // non-empty list means matching against that list alone. A null list matches neither
            // branch, so the defaults stay.
            ringStartColor = colorResource(id = R.color.article_ui_sdk_sports_author_ring_color)
            ringEndColor = colorResource(id = R.color.article_ui_sdk_sports_author_ring_color)
            // Both ring stops get the same color, so the gradient brush paints a solid ring.
            innerCircleColor = Color.Black
            yahooIcon = R.drawable.article_ui_sdk_sports_prestige_byline_uncrowned
        }

        // The Row is pinned to the image size, so the ring canvas fills exactly the avatar's
        // footprint.
        Row(
            modifier = Modifier
                .width(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE)
                .height(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The brush is built after the check, so it picks up whichever colors were chosen.
            val ringColorBrush = Brush.linearGradient(
                listOf(
                    ringStartColor,
                    ringEndColor
                )
            )
            Canvas(
                modifier = Modifier
                    .size(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_SIZE),
                onDraw = {
                    drawCircle(
                        brush = ringColorBrush,
                        style = Stroke(
                            width = 2.dp.toPx()
                        )
                    )
                },
            )
        }

        // As in the fallback badge, clipping before background paints a centered disc behind the
        // photo.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .width(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_OUTER_CIRCLE_SIZE)
                .height(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_OUTER_CIRCLE_SIZE)
                .align(Alignment.Center)
                .background(
                    colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_background)
                )
                .padding(ONE_DP)
        )

        val authorImageDescription = stringResource(id = R.string.article_ui_sdk_prestige_author_image_content_desc)
        // The URL goes straight to AsyncImage. The photo is clipped to a circle, centered in the
        // Box, and sized by width only.
        AsyncImage(
            model = authorImageUrl,
            contentDescription = authorImageDescription,
            modifier = Modifier
                .clip(CircleShape)
                .width(PRESTIGE_SPORTS_BYLINE_YAHOO_IMAGE_AUTHOR_CIRCLE_SIZE)
                .align(Alignment.Center)
                .clickable {
                    articleActionListener?.get()?.onArticleElementClick(
                        ActionType.AUTHOR_CLICK,
                        content,
                        context
                    )
                }
        )

        // When the flag is false, no badge is drawn; SportsTwoAuthorImages uses this for the
        // avatar drawn on top.
        if (shouldShowYahooIcon) {
            // Aligning to BottomEnd of the outer Box places the badge over the lower-right of the
            // avatar.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd),
            ) {
                // The outer disc of background color gives the badge a border around the inner
                // disc.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .width(PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_OUTER_RING_SIZE)
                        .height(PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_OUTER_RING_SIZE)
                        .align(Alignment.Center)
                        .background(
                            colorResource(id = R.color.article_ui_sdk_prestige_sports_standard_view_byline_logo_background)
                        )
                        .padding(ONE_DP)
                )
                // The inner disc uses innerCircleColor, which is black for the alternate look and
                // the default background otherwise.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .width(PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_INNER_RING_SIZE)
                        .height(PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_INNER_RING_SIZE)
                        .align(Alignment.Center)
                        .background(innerCircleColor)
                        .padding(ONE_DP)
                ) {
                    // yahooIcon is a drawable resource id, either the default logo or the
                    // alternate badge, loaded through Coil.
                    AsyncImage(
                        model = yahooIcon,
                        contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_author_image_content_desc),
                        modifier = Modifier
                            .width(PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_INNER_RING_SIZE)
                            .height(PRESTIGE_SPORTS_BYLINE_AUTHOR_YAHOO_INNER_RING_SIZE)
                            .clip(CircleShape)
                            .align(Alignment.Center)
                            .padding(2.dp)
                            .background(innerCircleColor),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }
}


/**
 * Overlaps two avatars. The second author's avatar, shifted right by
 * PRESTIGE_SPORTS_BYLINE_TWO_AUTHOR_ICON_SPACING and carrying the corner badge, is composed first.
 * The first author's avatar, without a badge, is composed after it, so it paints on top at the
 * start edge.
 */
@Composable
fun SportsTwoAuthorImages(
    authorImg1Url: String?,
    authorImg2Url: String?,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?,
    articleViewConfig: ArticleViewConfig
) {
    // Children of this box stack in composition order, which is what makes the later avatar
    // overlap the earlier one.
    BoxWithConstraints {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The spacer's width decides how far the back avatar peeks out from behind the front
            // one.
            Spacer(Modifier.width(PRESTIGE_SPORTS_BYLINE_TWO_AUTHOR_ICON_SPACING))
            SportsAuthorImage(
                authorImageUrl = authorImg2Url,
                content,
                true,
                articleActionListener,
                articleViewConfig
            )
        }
        // This is composed last, so it is drawn above the shifted avatar. Its badge is off, so
        // only the back avatar shows one.
        SportsAuthorImage(
            authorImageUrl = authorImg1Url,
            content,
            false,
            articleActionListener,
            articleViewConfig
        )
    }
}
