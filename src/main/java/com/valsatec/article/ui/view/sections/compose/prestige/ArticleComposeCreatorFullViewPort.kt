/*
 * Builds a full-screen hero header for an article: a screen-sized image, a stretched gradient over
 * it, a centered title and subheadline pinned to the bottom, and a tappable arrow icon. The public
 * entry point unpacks an ArticleContent and passes the title, subheadline, image url and scroll
 * delegate to y4CreatorFullViewPort, which stacks everything in one Box. The delegate links two
 * events: when the hero image is laid out, it reports its rendered height through saveYCoordinate,
 * and tapping the icon calls scrollToLastKnownYCoordinate. All hero sizes come from
 * LocalConfiguration's screen dimensions in dp, so they follow the current orientation.
 */
package com.valsatec.article.ui.view.sections.compose.prestige

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.constants.ICON_ARROW_DOWN_HEIGHT
import com.valsatec.article.ui.constants.ICON_ARROW_DOWN_WIDTH
import com.valsatec.article.ui.constants.ICON_HEIGHT
import com.valsatec.article.ui.constants.ICON_OVAL_HEIGHT
import com.valsatec.article.ui.constants.ICON_OVAL_WIDTH
import com.valsatec.article.ui.constants.ICON_WIDTH
import com.valsatec.article.ui.constants.ONE_DP
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.viewmodel.ArticleContent

@Composable
fun ArticleComposeCreatorFullViewPort(content: ArticleContent, delegate: ArticleView.ScrollViewDelegate?, config: ArticleViewConfig? = null) {
    y4CreatorFullViewPort(content.title, content.subheadline, content.image?.url, delegate, config)
}

@Preview
@Composable
fun ArticleComposeCreatorFullViewPortPreview() {
    // No delegate is passed, so the safe calls in the layout callback and the click handler do
    // nothing in the preview.
    y4CreatorFullViewPort("Header Title of the Article", "Subheadline of the Article", "https://images.example/uploads/hero-preview.jpg", null, null)
}

@Composable
fun y4CreatorFullViewPort(title: String?,
                          subheadline: String?,
                          imageUrl: String?,
                          delegate: ArticleView.ScrollViewDelegate?,
                          config: ArticleViewConfig? = null) {
    // Box children draw in declaration order, so the gradient covers the image and the text and
    // icon sit on top. The Box has no size of its own and wraps its largest child, the gradient,
    // which adds ONE_DP to each screen dimension.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
    ) {
        heroImage(imageUrl, delegate)
        gradient()
        // Aligned to BottomCenter, this column keeps the title and subheadline stacked at the
        // lower edge of the hero, centered horizontally.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            headerTitleText(title)
            subheadlineText(subheadline)
        }
        Spacer(modifier = Modifier.height(30.dp))
        // The icon carries no alignment of its own here, so it is placed by the Box's
        // contentAlignment, TopStart.
        icon(delegate)

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Sizes the image to exactly the screen in dp. Portrait uses FillHeight and landscape uses
 * FillWidth, keeping the aspect ratio. For example, a 1600x900 image on a 400x800 dp portrait
 * screen scales by 800/900 to about 1422x800 dp, wider than its 400 dp frame.
 */
@Composable
fun heroImage(imageUrl: String?, delegate: ArticleView.ScrollViewDelegate?) {
    val configuration = LocalConfiguration.current
    val height = configuration.screenHeightDp.dp
    val width = configuration.screenWidthDp.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val contentScale = if (isLandscape) ContentScale.FillWidth else ContentScale.FillHeight

    // onGloballyPositioned runs after layout whenever the position may have changed, so the height
    // can be reported more than once; boundsInWindow is in pixels and toInt truncates it.
    AsyncImage(
        model = imageUrl,
        contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_hero_image_content_desc),
        contentScale = contentScale,

        modifier = Modifier
            .height(height)
            .width(width)
            .onGloballyPositioned { coordinates ->
                // Report the rendered hero height so the scroll view can return here later
                delegate?.saveYCoordinate(coordinates.boundsInWindow().height.toInt(), true)
            }
    )
}

/**
 * FillBounds stretches the drawable to the screen size plus ONE_DP each way, ignoring its own
 * aspect ratio.
 */
@Composable
fun gradient() {
    val configuration = LocalConfiguration.current
    val height = configuration.screenHeightDp.dp
    val width = configuration.screenWidthDp.dp
    Image(
        painter = painterResource(id = R.drawable.article_ui_sdk_full_view_port_gradient),
        contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_gradient_content_desc),
        contentScale = ContentScale.FillBounds,
        modifier = Modifier
            .height(ONE_DP + height)
            .width(ONE_DP + width)
    )
}

/**
 * Style parameters have defaults, so callers pass only the text; the color default is resolved
 * from resources during composition.
 */
@Composable
private fun headerTitleText(
    title: String?,
    fontSize: TextUnit = 22.sp,
    lineHeight: TextUnit = 28.sp,
    fontFamily: FontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_regular)),
    fontWeight: FontWeight = FontWeight.Bold,
    color: Color = colorResource(R.color.article_ui_sdk_creator_headline_text_color)
) {

    // Only null is skipped here, so an empty title still emits an empty Text.
    if(title != null){
        Text(
            text = title,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = lineHeight,
        )
    }
}

@Composable
private fun subheadlineText(
    subheadline: String?,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 20.sp,
    fontFamily: FontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_regular)),
    fontWeight: FontWeight = FontWeight.Light,
    color: Color = colorResource(R.color.article_ui_sdk_creator_subheadline_text_color)
) {

    // Both null and empty skip the Text, so its 8 dp top padding is not left as a gap under the
    // title.
    if(subheadline!= null && subheadline.isNotEmpty()) {
        Text(
            text = subheadline,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = lineHeight,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}




/**
 * The whole ICON_WIDTH by ICON_HEIGHT box is clickable, not just the arrow; the oval and the arrow
 * are centered on each other, with the arrow drawn over the oval.
 */
@Composable
fun icon( delegate: ArticleView.ScrollViewDelegate?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .width(ICON_WIDTH)
                .height(ICON_HEIGHT)
                .align(Alignment.CenterHorizontally)
                .clickable {
                    // Paired with heroImage, the only caller of saveYCoordinate here; with a null
                    // delegate the tap has no effect.
                    delegate?.scrollToLastKnownYCoordinate()
                }
        ) {

            Image(
                painter = painterResource(id = R.drawable.article_ui_sdk_prestige_oval),
                contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_oval_content_desc),
                modifier = Modifier
                    .width(ICON_OVAL_WIDTH)
                    .height(ICON_OVAL_HEIGHT)
                    .align(Alignment.Center)
            )
            Image(
                painter = painterResource(id = R.drawable.article_ui_sdk_prestige_arrow_down),
                contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_arrow_down_content_desc),
                modifier = Modifier
                    .width(ICON_ARROW_DOWN_WIDTH)
                    .height(ICON_ARROW_DOWN_HEIGHT)
                    .align(Alignment.Center)
            )
        }
    }
}
