/*
 * Shows slideshow images full screen in a ViewPager2, with a headline, caption and counter, and
 * loads the images through PaginationHelper as a whole slideshow or as a single image detail. All
 * mutable state (index, sizes, zoom, URLs, tracking data) is kept in the arguments bundle, which
 * is saved on rotation and read back in onCreate. Control runs from launch to onCreate to
 * initFromBundle, which starts a fetch. PaginationResultListener appends the results, builds the
 * pager on the first result and refreshes it on later ones. Page and zoom callbacks then update
 * the bundle, log events and request more pages near the end.
 */
package com.valsatec.article.ui.slideshow.lightbox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.R
import com.valsatec.article.ui.databinding.ArticleUiSdkCarouselLightBoxActivityBinding
import com.valsatec.article.ui.extensions.trimmedText
import com.valsatec.article.ui.slideshow.lightbox.core.PaginationHelper
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IPaginationHelperListener
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IScaleChangedListener
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IZoomStoppedListener
import com.valsatec.article.ui.slideshow.utils.PaginationHelperCallType
import com.valsatec.article.ui.slideshow.utils.PaginationHelperCallType.ORIGINAL_CALL
import com.valsatec.article.ui.slideshow.utils.ViewPagerTransformer
import com.valsatec.article.ui.slideshow.utils.formatCaptionText
import com.valsatec.article.ui.tracking.ArticleTrackingUtils.FlurryEvents
import com.valsatec.article.ui.tracking.ArticleTrackingUtils.logLightboxActivityView
import com.valsatec.article.ui.tracking.ArticleTrackingUtils.logLightboxImageZoom
import com.valsatec.article.ui.tracking.ArticleTrackingUtils.logLightboxSwipe
import com.valsatec.article.ui.viewmodel.ArticleImage
import com.valsatec.article.ui.viewmodel.SlideshowImages
import java.lang.ref.WeakReference

class ImageLightboxActivity : AppCompatActivity() {

    /**
     * Holds the activity's state and is written from many callbacks. It is null until
     * initFromBundle runs, so every reader goes through a safe call, and it is saved under
     * "lightbox_arg_bundle".
     */
    internal var arguments: Bundle? = null

    private lateinit var paginationHelper: PaginationHelper

    private lateinit var scaleChangedListener: ScaleChangedListener

    /**
     * The same list instance is given to PaginationHelper and to the adapter, and fetch results
     * are only ever appended to it, so indexes already shown stay valid.
     */
    private val slideShowItems: MutableList<SlideshowImages.SlideshowItem> = mutableListOf()

    private lateinit var binding: ArticleUiSdkCarouselLightBoxActivityBinding
    /**
     * A missing total reads as 0, which makes the second test fail, so nothing more is requested
     * until a total has been stored.
     */
    private fun fetchMoreImages(previousPosition: Int, currentPosition: Int): Boolean {
        // Called with the selected page and the loaded item count, so this is true when the user
        // lands within five items of the end of what is loaded and more remain. Example: 20
        // loaded, 40 in total, page 15 selected gives true.
        return (currentPosition - previousPosition <= 5 &&
                currentPosition < (arguments?.getInt("total_number_of_slide_items") ?: 0))
    }

    private fun logSwipe(flurryEvents: FlurryEvents) {
        arguments?.let { argumentsBundle ->
            val trackingParams = (argumentsBundle.get("tracking_params") as Map<String, Any>?) ?: emptyMap()
            logLightboxSwipe(
                argumentsBundle.getString("content_type") ?: "",
                argumentsBundle.getString("article_content_type") ?: "",
                argumentsBundle.getString("origin_image_url") ?: "",
                argumentsBundle.getString("next_image_url") ?: "",
                argumentsBundle.getString("request_id") ?: "",
                "slideshow",
                flurryEvents,
                trackingParams
            )
        }
    }

    /**
     * Runs once, for the first slideshow page or for the image detail. It stores the total, then
     * builds the adapter with the saved scale and focus, so a zoom kept across recreation is
     * passed back to the pages.
     */
    private fun onSlideItemsFetched(totalNumberOfSlides: Int) {
        val onSlideItems = slideShowItems

        arguments?.putInt("total_number_of_slide_items", totalNumberOfSlides)
        // An index beyond the loaded items leaves origin_image_url null and skips updateSlideInfo,
        // but the pager is still built.
        arguments?.getInt("current_slide_item_index")?.let { currentIndex ->
            arguments?.putString("origin_image_url", onSlideItems.getOrNull(currentIndex)?.slideshowItemImage?.originalUrl)

            binding.customViewPager.run {
                adapter = ImageLightboxAdapter(
                    onSlideItems, scaleChangedListener, ZoomStopListener(), listOf(
                        arguments?.getFloat("scale"),
                        arguments?.getFloat("focus_x"),
                        arguments?.getFloat("focus_y")
                    )
                )
                // With a single item, swiping is turned off.
                isUserInputEnabled = (onSlideItems.size > 1)
                registerOnPageChangeCallback(PageChangeCallback())
                setCurrentItem(currentIndex, false)
                setPageTransformer(ViewPagerTransformer)
            }

            onSlideItems.getOrNull(currentIndex)?.let {
                updateSlideInfo(currentIndex, it)
            }
        }

        val argsBundle = arguments
        if (argsBundle != null) {
            val trackingParams = (argsBundle.get("tracking_params") as Map<String, Any>?) ?: emptyMap()
            logLightboxActivityView(
                argsBundle.getString("content_type") ?: "",
                argsBundle.getString("article_content_type") ?: "",
                argsBundle.getString("origin_image_url") ?: "",
                argsBundle.getString("request_id") ?: "",
                "slideshow",
                "${argsBundle.getInt("current_slide_item_index") + 1}|${slideShowItems.size}",
                trackingParams
            )
        }
    }

    /**
     * Used for pagination results only; it relies on onSlideItemsFetched having set the adapter
     * already, then hands it the grown list and rebinds every page.
     */
    private fun updateAndNotifyLightboxAdapter() {
        (binding.customViewPager.adapter as ImageLightboxAdapter)
            .run {
                updateSlideItemList(slideShowItems)
                notifyDataSetChanged()
            }
    }

    /**
     * Copies only the known keys into a fresh bundle, so unknown extras are dropped. With a null
     * bundle the uuid becomes empty, the index 0, the detail flag false and the other entries
     * null. content_type is always set to "image".
     */
    private fun initFromBundle(bundle: Bundle?) {
        val articleUuid = bundle?.getString("article_uuid") ?: ""
        val currentSlideItemIndex = bundle?.getInt("current_slide_item_index") ?: 0
        val imageDetail = bundle?.getBoolean("IMAGE_DETAIL") ?: false

        arguments = bundleOf(
            "article_uuid" to articleUuid,
            "current_slide_item_index" to currentSlideItemIndex,
            "tracking_params" to bundle?.get("tracking_params"),
            "scale" to bundle?.getFloat("scale"),
            "focus_x" to bundle?.getFloat("focus_x"),
            "focus_y" to bundle?.getFloat("focus_y"),
            "article_content_type" to bundle?.getString("article_content_type"),
            "request_id" to bundle?.getString("request_id"),
            "content_type" to "image",
            "current_pagination_list_size" to bundle?.getInt("current_pagination_list_size"),
            "total_number_of_slide_items" to bundle?.getInt("total_number_of_slide_items"),
            "IMAGE_DETAIL" to imageDetail
        )

        // The helper gets the shared arguments bundle and item list, and the content provider from
        // ArticleUIController wrapped in a new WeakReference.
        paginationHelper = PaginationHelper(
            this@ImageLightboxActivity,
            arguments,
            articleContentProvider = WeakReference(ArticleUIController.articleViewContentProviderRef.get()),
            paginationHelperListener = PaginationResultListener(),
            slideShowItems = slideShowItems
        )
        // Image detail asks for one image by uuid; otherwise the first page is requested as
        // ORIGINAL_CALL, which later builds the pager.
        if (imageDetail) {
            paginationHelper.fetchImageDetail(articleUuid)
        } else {
            paginationHelper.fetchSlideItems(articleUuid, ORIGINAL_CALL)
        }
    }

    /**
     * Fills the text views for the item at currentIndex; the counter takes the stored total, not
     * the number loaded, so 3 of 40 can show while only 20 are loaded.
     */
    private fun updateSlideInfo(currentIndex: Int, slideItem: SlideshowImages.SlideshowItem) {
        binding.apply {
            articleUiSdkLightboxHeadline.text = slideItem.headline
            articleUiSdkLightboxCaption.run {
                text = trimmedText(slideItem.caption)
                formatCaptionText()
            }
            if (arguments?.getInt("total_number_of_slide_items") != 1) { // hide counter for single image slideshows
                articleUiSdkLightboxCounter.text = getString(
                    R.string.article_ui_sdk_slide_show_image_counter_template,
                    currentIndex + 1,
                    arguments?.getInt("total_number_of_slide_items")
                )

                articleUiSdkLightboxCounter.contentDescription = getString(
                    R.string.article_ui_sdk_slide_show_image_counter_desc,
                    currentIndex + 1,
                    arguments?.getInt("total_number_of_slide_items")
                )
            } else {
                articleUiSdkLightboxCounter.visibility = View.GONE
            }
            // Scrolls the caption area back to the top so a new caption starts at its first line.
            androidUiSdkImageCaptionViewGroup.smoothScrollTo(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before any listener is set or any fetch starts, since the result
        // callbacks write into it.
        binding = ArticleUiSdkCarouselLightBoxActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.articleUiSdkLightboxBackButton
            .setOnClickListener { finish() }

        binding.androidUiSdkImageCaptionViewGroup
            .setOnScrollChangeListener(CaptionScrollListener(this))

        // Created before initFromBundle because the adapter built from the first fetch result
        // takes this listener.
        scaleChangedListener = ScaleChangedListener()
        // Saved state wins over the intent, so the index, zoom and sizes written during use come
        // back after recreation.
        if (savedInstanceState != null) {
            initFromBundle(savedInstanceState.getBundle("lightbox_arg_bundle"))
        } else {
            initFromBundle(intent.extras?.getBundle("lightbox_arg_bundle"))
        }

        // The back button gets the top stable inset as padding and the caption the bottom one, so
        // neither sits under system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.articleUiSdkLightboxBackButton) { view, insets ->
            view.updatePadding(top = insets.stableInsetTop)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.articleUiSdkLightboxCaption) { view, insets ->
            view.updatePadding(bottom = insets.stableInsetBottom)
            insets
        }
    }

    /**
     * Saves the whole arguments bundle, including scale, focus and current index, which
     * initFromBundle reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle("lightbox_arg_bundle", arguments)
        super.onSaveInstanceState(outState)
    }

    /**
     * Logs a zoom-in or zoom-out event each time a zoom gesture ends, based on the change from the
     * previous end scale.
     */
    @Suppress("RecyclerView")
    private inner class ZoomStopListener : IZoomStoppedListener {

        /**
         * Starts at 0, so the first stop with any positive scale logs a zoom-in. Example: stops at
         * 2.5 then 1.5 log in, then out; an equal scale logs nothing.
         */
        var lastScale = 0.0f

        private fun logZoomEvent(flurryEvents: FlurryEvents) {
            val argumentsBundle = arguments
            val trackingParams = (arguments?.get("tracking_params") as Map<String, Any>?) ?: emptyMap()
            logLightboxImageZoom(
                argumentsBundle?.getString("content_type") ?: "",
                argumentsBundle?.getString("article_content_type") ?: "",
                argumentsBundle?.getString("origin_image_url") ?: "",
                argumentsBundle?.getString("request_id") ?: "",
                "slideshow",
                flurryEvents,
                trackingParams
            )
        }

        override fun onStop(scale: Float) {
            when {
                scale > lastScale -> logZoomEvent(FlurryEvents.IMAGE_ZOOM_IN)
                lastScale > scale -> logZoomEvent(FlurryEvents.IMAGE_ZOOM_OUT)
            }
            lastScale = scale
        }
    }

    /**
     * onPageSelected only records the new position; the work waits until scrolling goes idle, so a
     * swipe logs once, after it settles.
     */
    @Suppress("RecyclerView")
    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {

        private var currentPosition = 0
        private var previousPosition = 0

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                arguments?.apply {
                    // The page left behind is stored as next_image_url and the settled page as
                    // origin_image_url, both before logSwipe reads them.
                    putString("next_image_url", slideShowItems[previousPosition].slideshowItemImage.originalUrl)
                    putString("origin_image_url", slideShowItems[currentPosition].slideshowItemImage.originalUrl)
                    putInt("current_slide_item_index", currentPosition)
                }
                when {
                    previousPosition < currentPosition -> logSwipe(FlurryEvents.IMAGE_DETAIL_SWIPE_NEXT)
                    previousPosition > currentPosition -> logSwipe(FlurryEvents.IMAGE_DETAIL_SWIPE_PREVIOUS)
                }
                if (previousPosition != currentPosition) {
                    updateSlideInfo(currentPosition, slideShowItems[currentPosition])
                }
                // A page change resets the stored zoom to 1, which shows the caption again and
                // writes focus 0 for both axes.
                if (currentPosition != previousPosition) {
                    scaleChangedListener.onScale(1f)
                }
                // Settling on the same page later compares equal, so no swipe, text update or
                // reset happens.
                previousPosition = currentPosition
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
            // Passes the selected page and the loaded count, e.g. page 15 with 20 loaded checks
            // whether the gap is at most five.
            if (fetchMoreImages(position, arguments?.getInt("current_pagination_list_size") ?: 0)) {
                paginationHelper.fetchSlideItems(
                    articleUuid = arguments?.getString("article_uuid").toString(),
                    PaginationHelperCallType.PAGINATION_CALL
                )
            }
        }
    }

    /**
     * Shows the caption only at scale 1 or below and keeps the latest zoom in arguments for
     * onSaveInstanceState.
     */
    private inner class ScaleChangedListener : IScaleChangedListener {
        override fun onScale(scale: Float, focusX: Float?, focusY: Float?) {
            binding.androidUiSdkImageCaptionViewGroup.visibility =
                if (scale <= 1.0f) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            arguments?.putFloat("scale", scale)
            arguments?.putFloat("focus_x", focusX ?: 0f)
            // A missing focusY falls back to focusX, then to 0.
            arguments?.putFloat("focus_y", focusY ?: focusX ?: 0f)
        }
    }

    private inner class PaginationResultListener : IPaginationHelperListener {

        override fun onDataFetched(
            paginationHelperCallType: PaginationHelperCallType,
            totalSize: Int,
            schemaVersion: Int,
            data: List<SlideshowImages.SlideshowItem>?
        ) {
            // Null data adds nothing but still runs the branch below.
            data?.forEach { item -> slideShowItems += item }

            // Only the first slideshow page builds the pager; later pages refresh the existing
            // adapter.
            if (paginationHelperCallType == ORIGINAL_CALL) {
                onSlideItemsFetched(totalSize)
            } else {
                updateAndNotifyLightboxAdapter()
            }

            // Updated after the refresh so fetchMoreImages sees the new loaded count on the next
            // page selection.
            arguments?.putInt("current_pagination_list_size", slideShowItems.size)
        }

        override fun onImageDetailFetched(image: ArticleImage) {
            slideShowItems += SlideshowImages.SlideshowItem(
                slideshowItemImage = image,
                caption = image.imageCaption
            )
            // The loaded size stands in as the total; if the list was empty, it becomes 1, which
            // disables swiping and hides the counter.
            onSlideItemsFetched(slideShowItems.size)
        }
    }

    /**
     * Puts only uuid, index, tracking data, content type, request id and detail flag in the
     * bundle; initFromBundle fills the other keys with defaults, 0 for the numbers.
     */
    companion object {
        fun launch(
            context: Context,
            articleUuid: String?,
            currentSlideItemIndex: Int,
            trackingParams: Any?,
            articleContentType: String?,
            requestId: String?,
            imageDetail: Boolean = false
        ) {
            context.startActivity(
                Intent(context, ImageLightboxActivity::class.java).apply {
                    putExtra(
                        "lightbox_arg_bundle",
                        bundleOf(
                            "article_uuid" to articleUuid,
                            "current_slide_item_index" to currentSlideItemIndex,
                            "tracking_params" to trackingParams,
                            "article_content_type" to articleContentType,
                            "request_id" to requestId,
                            "IMAGE_DETAIL" to imageDetail
                        )
                    )
                }
            )
        }
    }
}
