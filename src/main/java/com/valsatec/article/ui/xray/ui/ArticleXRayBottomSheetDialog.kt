/*
 * Shows a web page inside a Material bottom sheet and connects the page to the host app. The embed
 * URL is loaded with the active entity id. Links the user taps go to the recirculation callback,
 * to the link callback, or to an external loader. Scroll gestures in the web view switch sheet
 * dragging off for a moment, and a slide callback shrinks the grabber as the sheet expands. A
 * JavaScript bridge reports entity changes, which retitle the sheet. The dialog is its own
 * main-thread coroutine scope, and dismiss tears down the callback, coroutines, animator and
 * bridge.
 */
package com.valsatec.article.ui.xray.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.view.updateMarginsRelative
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsatec.article.ui.R
import com.valsatec.article.ui.databinding.ArticleUiSdkXrayDetailBinding
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.utils.ThemeUtils
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Renders the Xray detail bottom-sheet webview
 */
@SuppressLint("SetJavaScriptEnabled", "InflateParams", "ClickableViewAccessibility")
class ArticleXRayBottomSheetDialog(
    context: Context,
    embedUrl: String,
    activeEntityId: String,
    private val onRecirculationStoriesClicked: (Int, List<String>) -> Unit,
    /**
     * Function to handle logic if link is clicked.
     * @param url Link url
     * @param isInternal Indicate if it is an internal article link
     * return true if the link is handled otherwise false.
     */
    private val onLinkClicked: suspend (url: String, isInternal: Boolean) -> Boolean,
    private val entityIdToNameMap: Map<String, String> = mapOf()
) : BottomSheetDialog(
    context,
    R.style.ArticleUiSdkXRayDetailBottomSheetDialogTheme
), CoroutineScope {
    /**
     * Starts as the constructor value and is replaced whenever the page's bridge reports a new
     * entity. updateTitleTextView reads it to choose the title.
     */
    var activeEntityId: String = activeEntityId

    /**
     * Inflated with no parent; init attaches it as the dialog content.
     */
    internal val binding =
        ArticleUiSdkXrayDetailBinding.inflate(LayoutInflater.from(context), null, false)

    // Job that restores the isDraggable property of BottomSheetBehavior after a delay
    private var scrollJob: Job? = null
    /**
     * Cached so onConfigurationChanged recomputes layout only when the orientation actually
     * differs. updateProgressBarMargin refreshes it.
     */
    private var orientation = context.resources.configuration.orientation

    /**
     * Launched coroutines run on the main thread, so they may touch views and the sheet behavior
     * directly. Cancelling this job in dismiss stops every one of them.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    /**
     * Cancelled on dismiss if one is set.
     */
    internal var animator: ValueAnimator? = null

    /**
     * Reference of bottom sheet callback [BottomSheetBehavior.BottomSheetCallback],
     * kept so that it can be removed on dismiss.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback?

    init {
        // The binding root becomes the sheet content before the peek height, margins and listeners
        // are configured.
        setContentView(binding.root)
        // Sets the peek height and centres the progress bar within it. For example, a 2000 px
        // screen with a 200 px peek offset gives a peek of 1800 and a top margin of 900.
        updateProgressBarMargin()
        binding.articleUiSdkXrayDetailTitleTextView.apply {
            // With no name mapped for the id, the title keeps its layout text.
            entityIdToNameMap[activeEntityId]?.let {
                text = it
            }
        }
        binding.articleUiSdkXrayDetailCloseButton.setOnClickListener {
            dismiss()
        }

        // threshold is 10% of the screen height
        val threshold = this.context.resources.let {
            (it.displayMetrics.heightPixels * 0.1).toDouble()
        }
        val headerHeight = this.context.resources.getDimensionPixelSize(
            R.dimen
                .article_ui_sdk_xray_detail_header_height
        )
        // Mutable flag shared with the scroll listener, so the listener can keep divider state
        // across scroll events.
        val showDivider = Ref.BooleanRef()
        // The threshold is 10% of the screen height, so 200 px on a 2000 px display.
        binding.articleUiSdkXrayDetailNestedScrollView.setOnScrollChangeListener(
            ScrollThresholdListener(threshold, showDivider, this, headerHeight)
        )

        binding.articleUiSdkXrayDetailWebView.apply {
            // Appends with "&", so embedUrl must already contain a query. For example, "embed?a=1"
            // with id "e7" becomes "embed?a=1&activeEntityId=e7", and night mode then adds
            // "&theme=dark".
            val url = embedUrl + String.format(
                "&activeEntityId=%1\$s",
                activeEntityId
            )
            if (ThemeUtils.isNightMode(this.context)) {
                loadUrl("$url&theme=dark")
            } else {
                loadUrl(url)
            }
            setBackgroundColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.article_ui_sdk_xray_detail_background_color
                )
            )
            // Needed for the JavaScript bridge and for the helper calls that query the page.
            settings.javaScriptEnabled = true
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false

            webViewClient = object : WebViewClient() {

                // Whenever both arguments are non-null this returns true, so the web view never
                // navigates by itself. Only navigations with a user gesture are acted on; the rest
                // are dropped.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return if (view != null && request != null) {
                        if (request.hasGesture()) {
                            launch {
                                // A request with no URL is treated as the empty string.
                                val url = request.url?.toString() ?: ""
                                // A blank or null uuid marks the link as external.
                                val articleUuid = ArticleXRayBottomSheetDialogJS.getArticleUuidFromUrl(view, url)
                                val handled = if (articleUuid.isNullOrBlank()) {
                                    onLinkClicked.invoke(url, false)
                                } else {
                                    val relatedStoryUuids =
                                        ArticleXRayBottomSheetDialogJS.getRelatedStoriesUuids(view).orEmpty()
                                    // For example, with related uuids [a, b, c] and tapped uuid b,
                                    // index 1 and the whole list go to the recirculation callback.
                                    // A uuid that is not in the list falls back to onLinkClicked
                                    // as an internal link.
                                    val index = relatedStoryUuids.indexOf(articleUuid)
                                    if (index != -1) {
                                        onRecirculationStoriesClicked(index, relatedStoryUuids)
                                        true
                                    } else {
                                        onLinkClicked.invoke(url, true)
                                    }
                                }
                                // Load external article if the link was not handled
                                if (!handled && isActive) {
                                    ContentUtils.loadExternalArticle(this@apply.context, url)
                                }
                            }
                        }
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Hides the progress bar and reveals the web view once a load completes.
                    binding.articleUiSdkXrayDetailProgressBar.visibility = View.GONE
                    if (view != null) {
                        view.visibility = View.VISIBLE
                        // Runs after every finished load, so each newly loaded page gets the
                        // entity listener.
                        ArticleXRayBottomSheetDialogJS.loadActiveEntityIdListener(view)
                        if (ThemeUtils.isNightMode(this@apply.context)) {
                            setBackgroundColor(Color.White.toArgb())
                        }
                    }
                }
            }

            val touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
            val gestureDetector = GestureDetector(
                this.context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        distanceX: Float,
                        distanceY: Float
                    ): Boolean {
                        // distanceX is the delta of this single scroll event, not the total. With
                        // a touch slop of 8, an event that moves 3 px sideways and 20 px down
                        // gives false, so the sheet stays still and the page scrolls.
                        val draggable = abs(distanceX) > touchSlop
                        behavior.isDraggable = draggable
                        // Each scroll event restarts the 300 ms timer, so dragging comes back only
                        // once scrolling pauses.
                        scrollJob?.cancel()
                        scrollJob = launch {
                            delay(300)
                            behavior.isDraggable = true
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY)
                    }
                }
            )
            setOnTouchListener(GestureTouchListener(gestureDetector))
            // The title update is posted so the text view is changed on its own UI thread,
            // whatever thread the bridge calls from.
            ArticleXRayBottomSheetDialogJS.addJavascriptInterface(
                this,
                onActiveEntityIdChanged = {
                    this@ArticleXRayBottomSheetDialog.activeEntityId = it
                    binding.articleUiSdkXrayDetailTitleTextView.post { updateTitleTextView() }
                }
            )
        }

        // Resize Bottom sheet header and draggable line
        val origLineVerticalTopMargin = binding.root.resources.getDimensionPixelSize(
            R.dimen
                .article_ui_sdk_xray_detail_grabber_height
        )
        // These two sizes are the grabber's full height and full vertical margin, which onSlide
        // scales down.
        val origLineHorizontalMargin = binding.root.resources.getDimensionPixelSize(
            R.dimen
                .article_ui_sdk_xray_detail_grabber_margin_vertical
        )

        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            // Offsets below zero belong to the range below the peek height and are ignored, so the
            // grabber stays full size there. For example, an offset of 0.25 keeps 75%: a 24 px
            // grabber becomes 18 px with alpha 0.75, and it reaches zero when fully expanded.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset >= 0.0f) {
                    val fraction = 1 - slideOffset
                    binding.articleUiSdkXrayDetailGrabber.apply {
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            height = (origLineVerticalTopMargin * fraction).toInt()
                            val vMargin = (origLineHorizontalMargin * fraction).toInt()
                            updateMarginsRelative(top = vMargin, bottom = vMargin)
                        }
                        alpha = fraction
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A drag that starts while the page is scrolled down snaps the sheet back to
                // expanded, so the page is not collapsed mid-content.
                if (newState == BottomSheetBehavior.STATE_DRAGGING &&
                    binding.articleUiSdkXrayDetailWebView.scrollY > 0
                ) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        // Kept in a field so dismiss can unregister it.
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Leaves the title unchanged when the current id has no mapped name.
     */
    private fun updateTitleTextView() {
        binding.articleUiSdkXrayDetailTitleTextView.apply {
            entityIdToNameMap[activeEntityId]?.let {
                text = it
            }
        }
    }

    /**
     * Peek height is the screen height minus a fixed offset, so it is recomputed when the
     * orientation changes the screen height.
     */
    private fun updateProgressBarMargin() {
        context.resources.also {
            orientation = it.configuration.orientation
            val peekOffset =
                it.getDimensionPixelSize(R.dimen.article_ui_sdk_xray_detail_peek_offset)
            val peekHeight = it.displayMetrics.heightPixels - peekOffset
            behavior.peekHeight = peekHeight
            val progressBarMargin = peekHeight / 2
            binding.articleUiSdkXrayDetailProgressBar.layoutParams =
                (binding.articleUiSdkXrayDetailProgressBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    updateMarginsRelative(top = progressBarMargin)
                }
        }
    }

    /**
     * Listeners and coroutines are stopped before the superclass dismisses the dialog, so no
     * callback touches the sheet afterwards.
     */
    override fun dismiss() {
        bottomSheetCallback?.let {
            // Remove the callback registered in init
            behavior.removeBottomSheetCallback(it)
        }
        // Cancelling the scope job also cancels any link-handling coroutine that is still
        // suspended.
        coroutineContext.cancel() // Cancel all coroutines of this dialog
        scrollJob?.cancel()
        animator?.cancel()
        ArticleXRayBottomSheetDialogJS.removeJavascriptInterface(binding.articleUiSdkXrayDetailWebView)
        super.dismiss()
    }

    /**
     * Not an override; the owner must forward configuration changes here for the peek height to
     * follow rotation.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation != orientation) {
            updateProgressBarMargin()
        }
    }

    companion object
}
