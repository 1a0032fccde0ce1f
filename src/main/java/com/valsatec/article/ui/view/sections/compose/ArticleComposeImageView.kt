/*
 * Renders an article's lead image in Compose and opens a full-screen image viewer when it is
 * tapped. ArticleComposeImageView picks an image URL and sizes the image from
 * getArticleImageDimensions. It then lays the image out in one of two forms, each followed by a
 * caption. Both forms send taps to imageOnClick, which launches ImageLightboxActivity only when
 * the config allows image detail.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.slideshow.lightbox.ui.ImageLightboxActivity
import com.valsatec.article.ui.utils.getArticleImageDimensions
import com.valsatec.article.ui.viewmodel.ArticleContent

/**
 * Compose Implementation of Image Element
 */
@Composable
fun ArticleComposeImageView(content: ArticleContent, sportsRedesign: Boolean = false, config: ArticleViewConfig?) {
    // Only story content shows an image here; any other type renders nothing.
    if (content.type != ArticleType.STORY) {
        return
    }

    // Under the redesign the prestige image is preferred when it is present. In either branch a
    // null or blank url falls back to originalUrl, so a url of "" with originalUrl "a.jpg" yields
    // "a.jpg".
    val url = if (sportsRedesign && content.sportsPrestigeImage != null) {
        content.sportsPrestigeImage?.url.takeUnless {
            it.isNullOrBlank()
        } ?: content.sportsPrestigeImage?.originalUrl
    } else {
        content.image?.url.takeUnless {
            it.isNullOrBlank()
        } ?: content.image?.originalUrl
    }

    // If neither url nor originalUrl is usable, nothing is drawn, not even the caption.
    if (url.isNullOrBlank()) {
        return
    }
    val context = LocalContext.current
    // The first value of the dimensions pair is truncated to an integer and used as a size in dp.
    val width = getArticleImageDimensions(context, true).first.toInt()

        if (sportsRedesign) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The redesign uses a square box, and the image gets equal width and height and is
                // scaled to fill by height.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .fillMaxWidth()
                ) {
                    AsyncImage(
                        model = url, contentDescription = "Hero Image",
                        modifier = Modifier
                            .width(width.dp)
                            .height(width.dp)
                            .clickable {
                                imageOnClick(content, config, context)
                            },
                        contentScale = ContentScale.FillHeight,
                    )
                }
                ArticleComposeCaptionView(content, config?.featureConfig)

            }
        } else {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Without the redesign only the width is fixed, so the height is left to the image
                // and scaling fills by width.
                AsyncImage(
                    model = url, contentDescription = "Hero Image", modifier = Modifier
                        .width(width.dp)
                        .clickable {
                            imageOnClick(content, config, context)
                        }, contentScale = ContentScale.FillWidth
                )
                ArticleComposeCaptionView(content, config?.featureConfig)
            }
        }

}

fun imageOnClick(content: ArticleContent, articleViewConfig: ArticleViewConfig?, context: Context) {
    // A null config or disabled image detail makes the tap do nothing.
    articleViewConfig?.run {
        if (featureConfig.imageDetailEnabled) {
            // The viewer always opens at the first slide, keyed by the content's uuid and request
            // id.
            ImageLightboxActivity.launch(
                context,
                content.uuid,
                currentSlideItemIndex = 0,
                trackingParams = additionalTrackingParams,
                articleContentType = "image",
                requestId = content.requestId,
                imageDetail = true
            )
        }
    }
}
