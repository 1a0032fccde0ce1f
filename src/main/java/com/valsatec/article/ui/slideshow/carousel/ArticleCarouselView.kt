/*
 * Shows a slideshow article as a horizontal, snapping image carousel, with a headline, caption and
 * "n of total" counter for the settled slide, and loads further pages as the user swipes. bind
 * fills the adapter with the first loaded page, shows slide 0 and builds trackingBundle, the
 * shared state that the scroll listener, click listener, showSlide and pagination callback all
 * read and write (article id, slide index, image URLs, loaded count, total count). bind must run
 * before any drag, because paginationHelper is created there. Extra pages arrive through
 * PaginationCallback, which appends them and updates the loaded count that the drag check compares
 * against the total.
 */
package com.valsatec.article.ui.slideshow.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkCarouselViewBinding
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.extensions.trimmedText
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.slideshow.lightbox.core.PaginationHelper
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IPaginationHelperListener
import com.valsatec.article.ui.slideshow.lightbox.ui.ImageLightboxActivity
import com.valsatec.article.ui.slideshow.utils.PaginationHelperCallType
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.view.sections.ArticleSectionView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlideshowImages.SlideshowItem
import java.lang.ref.WeakReference

/**
 * featureConfig is read only in init, to choose the bottom padding, and is not stored.
 */
class ArticleCarouselView @JvmOverloads constructor(
    context: Context,
    featureConfig: FeatureConfig,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ArticleSectionView(context, attrs, defStyleAttr) {

    interface ICarouselImageClickListener {
        fun onClick(view: View?, slideItemId: String)
    }

    /**
     * Inflating with this as parent attaches the layout's views directly to this view, so children
     * in bind walks exactly those views.
     */
    private val binding: ArticleUiSdkCarouselViewBinding = ArticleUiSdkCarouselViewBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = ArticleCarouselViewAdapter(CarouselImageClickListener(context))
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    /**
     * Stays null until showSlide first runs; bind copies it into the new trackingBundle.
     */
    private var currentIndex: Int? = null
    /**
     * Keyed by the companion constants and empty until bind replaces it; a read of a missing key
     * gives null, 0 or the fallback at each call site.
     */
    private var trackingBundle: Bundle = bundleOf()
    /**
     * Assigned only in bind, so a drag before the first bind finds it uninitialized.
     */
    private lateinit var paginationHelper: PaginationHelper
    /**
     * Keeps the previous content's items when a later bind brings a null or empty list.
     */
    private var slideshowItems: MutableList<SlideshowItem> = mutableListOf()

    init {
        val snapHelper = SimpleSnapHelper(binding.articleUiSdkCarouselIndicator)
        binding.articleUiSdkCarouselRecyclerView.apply {
            layoutManager = this@ArticleCarouselView.layoutManager
            adapter = this@ArticleCarouselView.adapter
            addOnScrollListener(ScrollListener())
        }
        snapHelper.attachToRecyclerView(binding.articleUiSdkCarouselRecyclerView)

        // When captions are off, bottom padding from the caption-margin dimension is added to the
        // whole view.
        if (!featureConfig.articleCaptionEnabled) {
            setPaddingRelative(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_carousel_caption_margin_bottom))
        }
    }

    inner class CarouselImageClickListener(val context: Context) : ICarouselImageClickListener {
        /**
         * Both arguments are ignored; the article, slide index and URLs come from trackingBundle,
         * which holds the last settled slide.
         */
        override fun onClick(view: View?, slideItemId: String) {
            // A missing tracking-params entry becomes an empty map; a present one is cast to a map
            // as is.
            val trackingParams = trackingBundle.get(TRACKING_PARAMS)?.let { it as Map<String, Any> } ?: emptyMap()
            ArticleTrackingUtils.logCarouselImageClick(
                trackingBundle.getString(ARTICLE_UUID) ?: "",
                trackingBundle.getString(ORIGIN_IMAGE_URL) ?: "",
                trackingBundle.getString(REQUEST_ID) ?: "",
                trackingBundle.getString(CONTENT_TYPE) ?: "",
                trackingBundle.getString(ARTICLE_CONTENT_TYPE) ?: "",
                trackingBundle.getString(CONTENT) ?: "",
                trackingParams,
            )
            ImageLightboxActivity.launch(
                context,
                trackingBundle.getString(ARTICLE_UUID),
                trackingBundle.getInt(CURRENT_SLIDE_ITEM_INDEX),
                trackingBundle.get(TRACKING_PARAMS),
                trackingBundle.getString(ARTICLE_CONTENT_TYPE),
                trackingBundle.getString(REQUEST_ID),
            )
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Index of the slide at the previous idle state; it starts at 0 to match the slide bind
         * shows first.
         */
        private var lastPosition = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Do pagination before the user get the last item
                    val pagination = 5
                    val lastVisible = layoutManager.findFirstVisibleItemPosition()
                    // Loaded item count, written by bind and raised by PaginationCallback after
                    // each appended page.
                    val listSize = trackingBundle.getInt(CURRENT_PAGINATION_LIST_SIZE)
                    // Fetches the next page when five or fewer items lie beyond the first
                    // visible one and fewer than the total are loaded. For example, 20 loaded of
                    // 40 with slide 15 visible gives 20 - 15 = 5, so a fetch starts.
                    if (listSize - lastVisible <= pagination && listSize < trackingBundle.getInt(TOTAL_SLIDE_ITEMS)) {
                        paginationHelper.fetchSlideItems(trackingBundle.getString(ARTICLE_UUID) ?: "", PaginationHelperCallType.PAGINATION_CALL)
                    }
                }

                RecyclerView.SCROLL_STATE_IDLE -> {
                    val position = layoutManager.findFirstVisibleItemPosition()
                    // getOrNull turns a position outside the list, such as
                    // RecyclerView.NO_POSITION (-1), into null, so the headline is left unchanged.
                    val slideItem = adapter.currentList.getOrNull(position)

                    // Read before lastPosition is updated, so this is the slide swiped away from:
                    // moving from 2 to 3 stores slide 2's URL here and slide 3's as the origin.
                    trackingBundle.putString(NEXT_IMAGE_URL, adapter.currentList.getOrNull(lastPosition)?.slideshowItemImage?.originalUrl)
                    trackingBundle.putString(ORIGIN_IMAGE_URL, slideItem?.slideshowItemImage?.originalUrl)
                    trackingBundle.putInt(CURRENT_SLIDE_ITEM_INDEX, position)

                    // Equal positions, as when a drag snaps back to the same slide, log no swipe.
                    if (lastPosition < position) {
                        logSwipe(ArticleTrackingUtils.FlurryEvents.IMAGE_DETAIL_SWIPE_NEXT)
                    } else if (lastPosition > position) {
                        logSwipe(ArticleTrackingUtils.FlurryEvents.IMAGE_DETAIL_SWIPE_PREVIOUS)
                    }

                    // Update slide show headline and caption.
                    if (slideItem != null) {
                        showSlide(slideItem, position, trackingBundle.getInt(TOTAL_SLIDE_ITEMS))
                    }

                    // Updated last so the next idle state compares against this slide.
                    lastPosition = position
                }
            }
        }

        private fun logSwipe(event: ArticleTrackingUtils.FlurryEvents) {
            val trackingParams = trackingBundle.get(TRACKING_PARAMS)?.let { it as Map<String, Any> } ?: emptyMap()
            ArticleTrackingUtils.logCarouselSwipe(
                trackingBundle.getString(ARTICLE_UUID) ?: "",
                trackingBundle.getString(NEXT_IMAGE_URL) ?: "",
                trackingBundle.getString(REQUEST_ID) ?: "",
                trackingBundle.getString(ARTICLE_CONTENT_TYPE) ?: "",
                trackingBundle.getString(CONTENT_TYPE) ?: "",
                trackingBundle.getString(ORIGIN_IMAGE_URL) ?: "",
                trackingBundle.getString(CONTENT) ?: "",
                event,
                trackingParams,
            )
        }
    }

    /**
     * The counter is one-based: index 0 with slideSize 12 fills the template with 1 and 12.
     * slideSize is the reported total, not the loaded count.
     */
    private fun showSlide(item: SlideshowItem, index: Int, slideSize: Int) {
        currentIndex = index
        binding.apply {
            articleUiSdkCarouselHeadline.text = item.headline
            articleUiSdkCarouselCaption.setCharText(trimmedText(item.caption))
            articleUiSdkCarouselCounter.text = context.getString(
                R.string.article_ui_sdk_slide_show_image_counter_template,
                index + 1,
                slideSize,
            )
            articleUiSdkCarouselCounter.contentDescription = context.getString(
                R.string.article_ui_sdk_slide_show_image_counter_desc,
                index + 1,
                slideSize,
            )

            // In bind this writes into the bundle that is about to be replaced; the replacement
            // re-reads the index from currentIndex.
            trackingBundle.putInt(CURRENT_SLIDE_ITEM_INDEX, index)
            trackingBundle.putString(ORIGIN_IMAGE_URL, item.slideshowItemImage.originalUrl)
        }
    }

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?,
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        // Non-slideshow content hides everything and returns before any pagination helper is
        // built.
        if (content.type != ArticleType.SLIDE_SHOW) {
            visibility = GONE
            children.forEach { view -> view.visibility = GONE }
            return
        }

        // Only a non-empty list replaces the stored items, so an empty list keeps whatever an
        // earlier bind left.
        content.slideshowImages?.slideshowItems?.let { slideshowItems ->
            if (slideshowItems.isNotEmpty()) {
                this.slideshowItems = slideshowItems.toMutableList()
            }
        }

        if (slideshowItems.isNotEmpty() == true) {
            visibility = VISIBLE
            children.forEach { view -> view.visibility = VISIBLE }

            adapter.submitList(slideshowItems)

            val startPosition = 0
            // A missing totalCount becomes 0 here, so the counter would read "1" of "0".
            showSlide(slideshowItems[startPosition], startPosition, content.slideshowImages?.totalCount ?: 0)

            // Built after showSlide so currentIndex is already set; replacing the bundle drops
            // keys such as NEXT_IMAGE_URL from the previous content. The loaded count starts at
            // the first page's size.
            trackingBundle = bundleOf(
                ARTICLE_UUID to content.uuid,
                CURRENT_SLIDE_ITEM_INDEX to currentIndex,
                TRACKING_PARAMS to articleViewConfig.additionalTrackingParams,
                REQUEST_ID to content.requestId,
                ARTICLE_CONTENT_TYPE to StringUtils.reportedContentType(content),
                CONTENT_TYPE to CONTENT_TYPE_IMAGE,
                CONTENT to CONTENT_MEDIA,
                ORIGIN_IMAGE_URL to slideshowItems[startPosition].slideshowItemImage.originalUrl,
                TOTAL_SLIDE_ITEMS to content.slideshowImages?.totalCount,
                CURRENT_PAGINATION_LIST_SIZE to slideshowItems.size,
            )

            // The indicator gets the reported total, which may exceed the items loaded so far.
            binding.articleUiSdkCarouselIndicator.attachToRecyclerView(binding.articleUiSdkCarouselRecyclerView, content.slideshowImages?.totalCount)
        } else {
            visibility = GONE
            children.forEach { view -> view.visibility = GONE }
        }

        val uuid = content.uuid
        // Built on every slideshow bind, including the hidden branch, and given the freshly built
        // trackingBundle and the stored item list.
        paginationHelper = PaginationHelper(
            context,
            trackingBundle,
            WeakReference(ArticleUIController.articleViewContentProviderRef.get()),
            slideshowItems,
            PaginationCallback(),
        )
        // Results of this initial call reach PaginationCallback with ORIGINAL_CALL, which it does
        // not apply to the adapter.
        paginationHelper.fetchSlideItems(uuid, PaginationHelperCallType.ORIGINAL_CALL)
    }

    // Update new data in UI.
    inner class PaginationCallback : IPaginationHelperListener {

        @SuppressLint("NotifyDataSetChanged")
        override fun onDataFetched(paginationHelperCallType: PaginationHelperCallType, position: Int, count: Int, slideshowItems: List<SlideshowItem>?) {
            // Only pagination results are appended; other call types change nothing here.
            if (paginationHelperCallType == PaginationHelperCallType.PAGINATION_CALL) {
                // A new list is built because ListAdapter skips a submitted list that is the same
                // instance as its current one.
                val list = adapter.currentList.toMutableList()
                slideshowItems?.let { items ->
                    items.forEach {
                        list.add(it)
                    }
                }
                adapter.submitList(list)
                // Raising the count stops further fetches once it reaches the total: 20 loaded
                // plus 20 fetched gives 40 of 40, so the drag check fails.
                trackingBundle.putInt(CURRENT_PAGINATION_LIST_SIZE, list.size)
            }
        }
    }

    /**
     * Bundle keys and fixed tracking values shared by the listeners and bind.
     */
    companion object {
        private const val CONTENT = "content"
        private const val CONTENT_MEDIA = "content"
        private const val CONTENT_TYPE = "content_type"
        private const val CONTENT_TYPE_IMAGE = "image"
        private const val ORIGIN_IMAGE_URL = "origin_image_url"
        private const val TRACKING_PARAMS = "tracking_params"
        private const val ARTICLE_UUID = "article_uuid"
        private const val ARTICLE_CONTENT_TYPE = "article_content_type"
        private const val CURRENT_SLIDE_ITEM_INDEX = "current_slide_item_index"
        private const val CURRENT_PAGINATION_LIST_SIZE = "current_pagination_list_size"
        private const val TOTAL_SLIDE_ITEMS = "total_number_of_slide_items"
        private const val NEXT_IMAGE_URL = "next_image_url"
        private const val REQUEST_ID = "request_id"
    }
}
