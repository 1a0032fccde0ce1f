/*
 * Builds a creator bio footer for an article from an ArticleContent and draws it with Compose.
 * ArticleY4CAuthorBioComposeView turns the content into plain strings, such as the image, name,
 * brand link, bio and call-to-action text and target, and then hands them to Y4CAuthorBioModule.
 * The module lays out a divider, an avatar, the name with its byline and info icon, an optional
 * button and the bio. Each tap first logs an event through ArticleTrackingUtils and then opens a
 * link with the private Context extension at the end of the file.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.constants.ONE_DP
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.view.theme.ThemeDefaults
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.viewmodel.ArticleContent

/**
 * The link opener falls back to this constant when it is called with isCustomLink false. The
 * byline and info-icon taps always call it that way.
 */
const val CREATOR_DISCLOSURE_LINK = "https://creators.example/"
private const val LOG_TAG = "ArticleY4CAuthorBioComposeView"

/**
 * Works out every display string before composing, so the module below only receives strings. An
 * empty string stands for "absent", and each child composable checks for it with isNotBlank to
 * decide whether to draw.
 */
@Composable
fun ArticleY4CAuthorBioComposeView(
    articleContent: ArticleContent,
    additionalTrackingParams: HashMap<String, String>,
    context: Context = LocalContext.current,
) {
    // Only the first author is read. If the list is empty, getOrNull gives null and the image and
    // bio both become "".
    val author = articleContent.authors.getOrNull(0)
    var authorImageUrl = author?.image?.url ?: ""
    val authorBio = author?.description ?: ""
    // Fall back to the publisher logo when the author has no image
    if (authorImageUrl.isEmpty()) {
        authorImageUrl = articleContent.publisherProvider?.logoImage?.url ?: ""
    }
    // The brand link and the displayed name both come from publisherProvider, not from the author
    // entry.
    val authorBrandUrl = articleContent.publisherProvider?.brandUrl?.url ?: ""
    val authorName = articleContent.publisherProvider?.displayName ?: ""
    val authorByline = stringResource(R.string.article_ui_sdk_y4c_yahoo_creator_text)
    val y4cCtaEnabled = articleContent.publisherProvider?.callToActionEnabled ?: false
    var ctaText = ""
    var ctaTarget = ""
    // Example: callToActionEnabled true and a first action of type "learn_more" give the
    // learn-more string as the text. Any other type, or no action at all, leaves the text "", and
    // then no button is drawn.
    if (y4cCtaEnabled) {
        val ctaTypeDefault = ""
        val ctaType = articleContent.publisherProvider?.callToActions?.getOrNull(0)?.type
            ?: ctaTypeDefault
        ctaText = when (ctaType) {
            "subscribe" -> context.getString(R.string.article_ui_sdk_y4c_author_subscribe_button_text)
            "learn_more" -> context.getString(R.string.article_ui_sdk_y4c_author_learn_more_button_text)
            else -> ""
        }
        // The target is only read when the type was recognised, so an unknown type never leaves a
        // stray target behind.
        ctaTarget = if (ctaText.isNotBlank()) {
            articleContent.publisherProvider?.callToActions?.getOrNull(0)?.target ?: ""
        } else {
            ""
        }
        // Drop the call to action when its target is not a valid URL
        if (ctaText.isNotBlank() && !URLUtil.isValidUrl(ctaTarget)) {
            // Example: type "subscribe" with target "not a url" fails isValidUrl, so both values
            // are cleared and the button is hidden.
            ctaText = ""
            ctaTarget = ""
        }
    }
    val density = LocalDensity.current
    // Because remember has no keys, the scale seen in the first composition is kept for as long as
    // this call stays in composition. That stored value then picks the layout inside
    // SplitContentOnFontChange.
    val fontScale: Float = remember { density.fontScale }
    Y4CAuthorBioModule(context, authorName, authorImageUrl, authorByline, authorBio,
        authorBrandUrl, ctaText, ctaTarget, fontScale, additionalTrackingParams)
}

/**
 * Design-time preview with fixed sample strings. It relies on the default empty tracking map.
 */
@Preview
@Composable
fun AuthorBylinePreview() {
    ThemeDelegate.init(ThemeDefaults.yahooSans)
    Y4CAuthorBioModule(
        LocalContext.current,
        "John LongName Terry Alterra  Dawkins",
        "https://images.example/author.jpg",
        "Acme Creator",
        "Consider the value a new component adds and the problem it solves. Each component should solve only one problem, and each problem should be solved in one place",
        "https://www.brand.example/",
        "Learn More", CREATOR_DISCLOSURE_LINK, 1f
    )
}
/**
 * Everything it draws is driven by its string arguments. Blank values hide the matching piece
 * instead of leaving an empty slot, and systemFontScale picks between the two row layouts.
 */
@Composable
fun Y4CAuthorBioModule(
    context: Context,
    authorName: String,
    authorImageUrl: String,
    authorByline: String,
    authorBio: String,
    authorBrandUrl: String,
    ctaText: String,
    ctaTarget: String,
    systemFontScale: Float,
    additionalTrackingParams: Map<String, String> = emptyMap(),
) {
    Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        // The divider is drawn only when a name exists, so a nameless module has no top rule.
        if(authorName.isNotBlank()) Y4CAuthorDivider()
        // Regular font scale: the call to action sits beside the author; large font scale: below
        SplitContentOnFontChange(systemFontScale = systemFontScale, defaultUi = {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start)
            {
                Y4CAuthorImage(context, authorImageUrl, authorBrandUrl, authorByline, additionalTrackingParams)
                // The avatar has a fixed width of 48dp, and the two weighted boxes share what is
                // left. With a button, the name gets 1.19/(1.19+0.91), about 57% of that width.
                // Without a button, this box is the only weighted child and takes all of it.
                Box(modifier = Modifier.weight(1.19f), contentAlignment = Alignment.TopStart) {
                    Y4CAuthorNameAndByline(context, authorName, authorByline, authorBrandUrl, additionalTrackingParams)
                }
                if (ctaText.isNotBlank()) {
                    Box(modifier = Modifier.weight(0.91f), contentAlignment = Alignment.TopStart) {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top)
                        {
                            Y4CAuthorSubscribeButton(Modifier.padding(16.dp, 6.dp, 16.dp, 6.dp), context, ctaTarget, ctaText, authorName, additionalTrackingParams)
                        }
                    }
                }
            }
        }) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Y4CAuthorImage(context, authorImageUrl, authorBrandUrl, authorByline, additionalTrackingParams)
                Box(modifier = Modifier.weight(1.2f), contentAlignment = Alignment.TopStart) {
                    Y4CAuthorNameAndByline(context, authorName, authorByline, authorBrandUrl, additionalTrackingParams)
                }
            }
            // The start padding of 54dp equals the 48dp avatar plus the 6dp start padding of the
            // name column. This lines the button up under the name in the large-font layout.
            if (ctaText.isNotBlank()) Y4CAuthorSubscribeButton(Modifier.padding(54.dp, 6.dp, 0.dp, 6.dp), context, ctaTarget, ctaText, authorName, additionalTrackingParams)
        }
        Y4CAuthorBio(context, authorBio)
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Draws nothing unless both the name and the target are non-blank. A tap logs the action event
 * before it opens the target, so the event is sent even if opening the link fails.
 */
@Composable
private fun Y4CAuthorSubscribeButton(
    modifier: Modifier,
    context: Context,
    ctaTarget: String,
    ctaText: String,
    authorName: String,
    additionalTrackingParams: Map<String, String>,
) {
    if (authorName.isNotBlank() && ctaTarget.isNotBlank()) {
        Button(onClick = {
            ArticleTrackingUtils.logArticleY4CTapEvent(
                ArticleTrackingUtils.FlurryEvents.Y4C_CREATOR_ACTION_TAP, additionalTrackingParams,
                "creator-action", "partnercta", authorName, "creator-bio", ArticleTrackingUtils.Y4CPkgt.FOOTER)
            context.openYahooCreatorLinks(true, ctaTarget)
        }, modifier = modifier,
            shape = RoundedCornerShape(100.dp), colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.article_ui_sdk_y4c_author_subscribe_button_background_text_color))) {
            SubscribeButtonContent(context, ctaText)
        }
    }
}

/**
 * The label is followed by a 12dp outward-arrow icon, with a 4dp gap between them.
 */
@Composable
private fun SubscribeButtonContent(context: Context, ctaText: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CustomText(context = context, text = ctaText, fontAttrs = ThemeDelegate.y4CAuthorSubscribeButtonAttrs())
        Spacer(modifier = Modifier.width(4.dp))
        Image(painter = painterResource(R.drawable.article_ui_sdk_y4c_author_bio_arrow_out),
            contentDescription = "Arrow Out",
            modifier = Modifier.size(12.dp, 12.dp))
    }
}

/**
 * Draws nothing when the URL is blank, so the name column then starts the row. The 48dp image is
 * clipped to a circle with crop scaling. A tap logs the image event and then opens the brand link.
 */
@Composable
private fun Y4CAuthorImage (
    context: Context,
    authorImageUrl: String,
    authorBrandUrl: String,
    authorByline: String,
    additionalTrackingParams: Map<String, String>,
) {
    if (authorImageUrl.isNotBlank()) {
        AsyncImage(model = authorImageUrl,
            contentDescription = stringResource(R.string.article_ui_sdk_prestige_author_image_content_desc),
            modifier = Modifier.size(48.dp, 48.dp).clip(CircleShape).clickable {
                ArticleTrackingUtils.logArticleY4CTapEvent(ArticleTrackingUtils.FlurryEvents.Y4C_CREATOR_IMAGE_TAP, additionalTrackingParams,
                    "creator-image", slk = authorByline, section = "creator-bio", pkgt = ArticleTrackingUtils.Y4CPkgt.FOOTER)
                context.openYahooCreatorLinks(true, authorBrandUrl)
            }, contentScale = ContentScale.Crop)
    }
}


/**
 * The bio text is shown with 16dp padding on all sides, and only when it is not blank.
 */
@Composable
private fun Y4CAuthorBio (context: Context, authorBio: String) {
    if (authorBio.isNotBlank()) CustomText(context = context, text = authorBio, modifier = Modifier.padding(16.dp), fontAttrs = ThemeDelegate.y4CAuthorBioAttrs())
}

@Composable
private fun Y4CAuthorNameAndByline(
    context: Context,
    authorName: String,
    authorByline: String,
    authorBrandUrl: String,
    additionalTrackingParams: Map<String, String>,
) {
    // The 6dp start padding separates this column from the avatar. The byline and info icon sit on
    // one row beneath the name.
    Column(modifier = Modifier.padding(start = 6.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Y4CAuthorNameText(context, authorName, authorBrandUrl, additionalTrackingParams)
        Row(modifier = Modifier.padding(top = 1.dp),verticalAlignment = Alignment.CenterVertically)
        {
            // Whether the byline shows depends on the name, not on the byline text itself. The
            // info icon next to it is always drawn.
            Y4CAuthorByline(context, authorByline, authorName.isBlank().not())
            Y4CAuthorInfo(context, additionalTrackingParams)
        }
    }
}

@Composable
private fun Y4CAuthorNameText(context: Context, authorName: String, authorBrandUrl: String, additionalTrackingParams: Map<String, String>) {
    // Tapping the name logs the brand-name event and then opens the brand link.
    if (authorName.isNotBlank()) CustomClickableText(context = context, text = AnnotatedString(authorName), click = {
        ArticleTrackingUtils.logArticleY4CTapEvent(ArticleTrackingUtils.FlurryEvents.Y4C_BRAND_NAME_TAP, additionalTrackingParams,
            "creator-brand-name", slk = authorName, section = "creator-bio", pkgt = ArticleTrackingUtils.Y4CPkgt.FOOTER)
        context.openYahooCreatorLinks(true, authorBrandUrl)
    }, fontAttrs = ThemeDelegate.y4CAuthorNameAttrs())
}

@Composable
private fun Y4CAuthorByline(context: Context, authorByline: String, authorIsNotBlank: Boolean) {
    // Unlike the other taps, the byline logs no event. It only opens the fixed disclosure link.
    if (authorIsNotBlank) CustomClickableText(context = context, text = AnnotatedString(authorByline), click = {
        context.openYahooCreatorLinks(false)
    }, fontAttrs = ThemeDelegate.y4CAuthorBylineAttrs())
}

@Composable
private fun Y4CAuthorDivider(){
    // A thin rule drawn ONE_DP thick, with 24dp above it and 16dp below.
    Divider(modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 16.dp), color = colorResource(R.color.article_ui_sdk_y4c_author_divider_background_color), thickness = ONE_DP)
}

@Composable
private fun Y4CAuthorInfo(context: Context, additionalTrackingParams: Map<String, String>){
    // This reads the current font scale rather than the remembered value in the outer view, so the
    // icon grows with the text. At a scale of 1.5 the icon is 18dp wide and 21dp tall.
    val fontScale = LocalDensity.current.fontScale
    Image(painter = painterResource(R.drawable.article_ui_sdk_y4c_author_bio_info),
        contentDescription = stringResource(R.string.article_ui_sdk_y4c_author_info_button_text_desc),
        modifier = Modifier.padding(4.dp, 2.dp, 0.dp, 0.dp).width((12 * fontScale).dp).height((14 * fontScale).dp).clickable {
            // The disclosure event passes the same fixed values for its first three labels, since
            // no author data is attached to it.
            ArticleTrackingUtils.logArticleY4CTapEvent(ArticleTrackingUtils.FlurryEvents.Y4C_DISCLOSURE_TAP, additionalTrackingParams,
                "disclosure", "disclosure", "disclosure",
                "creator-bio", ArticleTrackingUtils.Y4CPkgt.FOOTER)
            context.openYahooCreatorLinks(false)
        })
}

/**
 * Chooses customLink when isCustomLink is true, and the fixed disclosure constant otherwise. The
 * chosen value is passed to an ACTION_VIEW intent. Any exception thrown while parsing or starting
 * the activity is caught and logged, so a failed tap never reaches the composable that called it.
 */
private fun Context.openYahooCreatorLinks(isCustomLink: Boolean, customLink: String? = null) {
    try {
        val url = if (isCustomLink) customLink else CREATOR_DISCLOSURE_LINK
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        // The success is logged at debug level with both the flag and the resolved URL.
        Log.d(LOG_TAG,"Opened Acme Creator link:{isCustomLink: $isCustomLink, url:$url}")
    } catch (e: Exception) {
        // The failure log records customLink rather than the resolved url, so it shows the passed
        // value even when the fixed link was used.
        Log.e(LOG_TAG,"Failed to open Acme Creator link:{e:${e.message}, customLink:$customLink}")
    }
}
