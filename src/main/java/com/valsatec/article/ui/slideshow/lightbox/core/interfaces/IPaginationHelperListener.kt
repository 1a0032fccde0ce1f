package com.valsatec.article.ui.slideshow.lightbox.core.interfaces

import com.valsatec.article.ui.slideshow.utils.PaginationHelperCallType
import com.valsatec.article.ui.viewmodel.ArticleImage
import com.valsatec.article.ui.viewmodel.SlideshowImages

/**
 * Pagination results come through here. Implementers must handle onDataFetched, while
 * onImageDetailFetched does nothing unless overridden. newList defaults to an empty list but may
 * still be null.
 */
interface IPaginationHelperListener {
    /**
     * Callback triggered when the Pagination helper is done fetching
     * the summary information on the slideshow.
     */
    fun onDataFetched(
        paginationHelperCallType: PaginationHelperCallType,
        totalCountOfSlideshowItems: Int,
        numberOfSlideItemsFetched: Int,
        newList: List<SlideshowImages.SlideshowItem>? = arrayListOf()
    )

    /**
     * Callback triggered when the Pagination helper is done fetching
     * the details of an image in the slideshow.
     */
    fun onImageDetailFetched(image: ArticleImage) {
        // This can be overriden by children classes if needed
    }
}
