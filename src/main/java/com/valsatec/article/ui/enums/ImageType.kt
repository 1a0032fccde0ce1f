/*
 * Sorts images by where they appear in the article, from leading images to author photos.
 */
package com.valsatec.article.ui.enums

enum class ImageType {
    LEADING_COMPONENT_IMAGE,
    RECIRCULATION_STORY_IMAGE,
    PUBLISHER_LOGO,
    AUTHOR_IMAGE,
    CAROUSEL_IMAGE,
    STORY_IMAGE // For article images
}
