/*
 * Builds the image-size query values for article requests from the per-image-type resolutions that
 * ArticleUIController supplies. Each string packs one or two width/height pairs into the forms the
 * keys expect. The publisher-logo string is reused under three keys.
 */
package com.valsatec.article.core.utils

import android.content.Context
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.enums.ImageType

internal object ResolutionUtils {
    fun generateResolutionsList(context: Context): Map<String, String> {
        val imageResolutions = ArticleUIController.getImageResolutions(context)
        // Each of these image types must be present in the map, since a missing entry fails the
        // non-null Pair cast.
        val author =
            imageResolutions[ImageType.LEADING_COMPONENT_IMAGE] as Pair<Int?, Int>
        val relatedStories =
            imageResolutions[ImageType.RECIRCULATION_STORY_IMAGE] as Pair<Int?, Int>
        val attribution =
            imageResolutions[ImageType.PUBLISHER_LOGO] as Pair<Int?, Int>
        val bylineProfile =
            imageResolutions[ImageType.AUTHOR_IMAGE] as Pair<Int?, Int>
        val slideshow =
            imageResolutions[ImageType.CAROUSEL_IMAGE] as Pair<Int?, Int>
        // Width then height with an x on each side, for example 800 and 600 give "800x,x600".
        val slideShowString =
            String.format("%sx,x%s", slideshow.first, slideshow.second)

        val story = imageResolutions[ImageType.STORY_IMAGE]

        // Uses only the first value for both sides, so 300 gives "300x300". The second value is
        // ignored.
        val storySize = story?.first.let { size ->
            String.format("%sx%s", size, size)
        }

        // Only the height is sent, for example 64 gives "x64".
        val bylineProfileStr = String.format("x%s", bylineProfile.second)
        // Joins the leading-component and recirculation sizes, for example (400, 300) and (200,
        // 150) give "400x300,200x150".
        val relatedStoriesStr = String.format(
            "%sx%s,%sx%s",
            author.first,
            author.second,
            relatedStories.first,
            relatedStories.second,
        )

        // Both values are written with a leading x, for example 40 and 80 give "x40,x80".
        val attributionStr =
            String.format("x%s,x%s", attribution.first, attribution.second)
        return mapOf(
            "thumbnailSizes" to relatedStoriesStr,
            "authorImageSizes" to bylineProfileStr,
            "logoSizes" to attributionStr,
            "providerSizes" to attributionStr,
            "providerLogoSizes" to attributionStr,
            "slideshowImageTags" to slideShowString,
            STORY_SIZE to storySize,
        )
    }

    const val STORY_SIZE = "storyImageSize"
}
