package com.valsatec.article.ui.viewmodel

/**
 * A SlideshowImages is the data entity that encapsulates
 * a list of images that are part of a particular slideshow item
 *
 */
data class SlideshowImages internal constructor(
    val slideshowItems: List<SlideshowItem>,
    val totalCount: Int = 0
) {

    /**
     * Builder class for [SlideshowImages]
     */
    class Builder {
        /**
         * Defaults let build() run with no setters, giving an empty list and a count of 0.
         */
        private var slideshowItems: List<SlideshowItem> = emptyList()
        /**
         * Stored as given and never checked against slideshowItems.size, so it may differ from the
         * list length.
         */
        private var totalCount: Int = 0

        fun slideshowItems(slideshowItems: List<SlideshowItem>): Builder {
            this.slideshowItems = slideshowItems
            return this
        }

        fun totalCount(totalCount: Int): Builder {
            this.totalCount = totalCount
            return this
        }

        /**
         * Passes both values through unchanged; no copy of the list is made here.
         */
        fun build(): SlideshowImages {
            return SlideshowImages(slideshowItems, totalCount)
        }
    }

    /**
     * A [SlideshowItem] is the data entity of an individual image within the slideshow.
     * It becomes part of the [SlideshowImages] data entity
     */
    data class SlideshowItem(
        val id: String = "",
        val contentType: String = "",
        val caption: String = "",
        val headline: String = "",
        val slideshowItemImage: ArticleImage = ArticleImage()
    )
}
