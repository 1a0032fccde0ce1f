/*
 * Hosts one article screen as a RelativeLayout. The constructor inflates the layout binding
 * through initView and setupUiElement. bindView then builds the section views, adds them to the
 * content container, posts each section's bind, and binds the engagement bar. Every scroll of the
 * nested scroll view runs the companion onScrollChanged, which computes reading progress, toggles
 * the next-article banner and back-button style, drives EngagementBarState, and reports progress
 * to the action listener. Lifecycle calls (onResume, onPause, onDestroyView, onDestroy, reset) are
 * passed to every section and the engagement bar. An optional bottom-sheet behavior gives launch,
 * drag-to-dismiss dimming and scaling, and displayError swaps in a Compose or inflated error view.
 */
package com.valsatec.article.ui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.AdsConfigPerArticle
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkArticleViewBinding
import com.valsatec.article.ui.databinding.ArticleUiSdkErrorMessageBinding
import com.valsatec.article.ui.enums.CustomArticleViewStyle
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.extensions.toVisibleOrGone
import com.valsatec.article.ui.fragment.ArticleViewModel
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleReloadClickListener
import com.valsatec.article.ui.interfaces.IArticleView
import com.valsatec.article.ui.interfaces.IArticleWebViewListener
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.article.ui.interfaces.IFontSizeChangeListener
import com.valsatec.article.ui.interfaces.events.listeners.IArticleEventListener
import com.valsatec.article.ui.swipe.ArticleSwipeItem
import com.valsatec.article.ui.swipe.interfaces.ISwipeActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.utils.AnimationUtils
import com.valsatec.article.ui.utils.CommonDisplayUtils
import com.valsatec.article.ui.utils.PreferenceUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.utils.YCrashManagerUtils
import com.valsatec.article.ui.view.behavior.ArticleCoordinatorLayoutBehavior
import com.valsatec.article.ui.view.inlinepce.InlinePCEActions
import com.valsatec.article.ui.view.sections.Article360ImageView
import com.valsatec.article.ui.view.sections.ArticleHeaderUpsellContainer
import com.valsatec.article.ui.view.sections.ArticlePlayerVideoView
import com.valsatec.article.ui.view.sections.ArticleRecirculationStoriesView
import com.valsatec.article.ui.view.sections.ArticleSectionView
import com.valsatec.article.ui.view.sections.ArticleSectionsBuilder
import com.valsatec.article.ui.view.sections.ArticleWebView
import com.valsatec.article.ui.view.sections.compose.ArticlePlayerAudioComposeView
import com.valsatec.article.ui.view.sections.compose.ads.ArticleGamAdComposeView
import com.valsatec.article.ui.view.sections.compose.ads.ArticlePencilAdComposeView
import com.valsatec.article.ui.view.sections.compose.ads.ArticleSponsoredMomentsAdComposeView
import com.valsatec.article.ui.view.state.ArticleViewSavedState
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlotInfo
import com.yahoo.mobile.client.share.crashmanager.YCrashManager

import java.lang.ref.WeakReference

import kotlin.time.Duration.Companion.seconds

/**
 * ArticleView
 *
 * The parent Article View
 *
 */
@Suppress("DEPRECATION")
open class ArticleView @JvmOverloads constructor(
    context: Context,
    articleViewConfig: ArticleViewConfig = ArticleViewConfig(),
    articleActionListener: WeakReference<IArticleActionListener>? = null,
    cookieProvider: WeakReference<ICookieProvider>? = null,
    articleEventListener: WeakReference<IArticleEventListener>? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), IArticleView, IArticleWebViewListener,
    IFontSizeChangeListener, ArticleCoordinatorLayoutBehavior.BottomSheetCallback,
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned only in setupUiElement, which the constructor reaches through initView. An initView
     * override that never calls setupUiElement(binding) leaves this unset, and every later access
     * throws.
     */
    lateinit var binding: ArticleUiSdkArticleViewBinding
    /**
     * Restored from saved state and handed to ArticleSectionsBuilder on the next build, so the
     * video section can pick up the same player.
     */
    private var playerId: String? = null
    /**
     * Same role as playerId, for the audio section.
     */
    private var audioPlayerId: String? = null
    /**
     * After bindView's loop this holds the last ArticleWebView in section order. It is the one
     * used for live-blog anchor lookups.
     */
    internal var currentWebView: ArticleWebView? = null
    /**
     * Set to true by the anchor gesture detector on the first user scroll. Cleared when a new post
     * anchor is bound or when scrollToDiv stops retrying.
     */
    private var userScrolling: Boolean = false
    private var gestureDetector: GestureDetectorCompat? = null
    private var backButtonClickListener: BackButtonClickListener? = null
    /**
     * The inline PCE actions are forwarded here. Nothing is sent while the reference is unset or
     * the model has been collected.
     */
    internal var articleViewModel: WeakReference<ArticleViewModel>? = null
    /**
     * Found among the built sections in bindView. Null when the article has no such section, and
     * every viewport check then reads as false.
     */
    private var sponsoredMomentsAdView: ArticleSponsoredMomentsAdComposeView? = null
    private var gamAdView: ArticleGamAdComposeView? = null
    /**
     * Inflated lazily by displayError outside the isGtAmerica theme and reused on later errors. A
     * successful load removes its root and nulls it.
     */
    private var errorMessageBinding: ArticleUiSdkErrorMessageBinding? = null
    private var articleContent: ArticleContent? = null
    /**
     * Created only when animations are on and at least one of the launch, dismiss or
     * engagement-bar animation flags is on. When it is null, no slide or state callback ever
     * arrives.
     */
    private var bottomSheetBehavior: ArticleCoordinatorLayoutBehavior<View>? = null
    private var engagementBarState: EngagementBarState? = null
    /**
     * Latches once progress reaches 100. After that every reported progress is 100, even when the
     * user scrolls back up.
     */
    private var reachedFullProgress = false
    /**
     * Written by onScrollChanged while the engagement bar is not visible. collapseEngagementBar
     * reads it to keep the bar at its plain height instead of 0.
     */
    private var showEngagementBarOnScroll = false
    /**
     * Becomes true once the banner content has been set. Scrolling past 50 percent and a
     * non-recoverable error use it to decide whether to reveal the banner.
     */
    private var nextArticleBannerShown = false
    /**
     * Set when the retry button of a recoverable error is pressed. It suppresses render-duration
     * logging, whose start time would otherwise include the reload.
     */
    internal var reloadClicked = false
    /**
     * Stamped at the start of bindView. handleArticleContentLoaded subtracts it to get the render
     * time.
     */
    internal var articleStartLoadingTime: Long = 0
    /**
     * Stamped in handleArticleContentLoaded. onDestroyView measures the dwell time from it.
     */
    private var contentLoadedTime: Long = 0
    /**
     * False until the first onResume. bindView logs a page view only when this is already true, so
     * a bind before the first resume is left to onResume to log. The ad refresh in onResume is
     * likewise skipped on the first resume.
     */
    private var resumed = false
    /**
     * Written only by onRestoreInstanceState.
     */
    private var scrollPositionY = 0

    /**
     * Starts from the constructor argument and is replaced on every bindView.
     */
    internal var articleViewConfig: ArticleViewConfig = articleViewConfig
    internal var articleActionListener: WeakReference<IArticleActionListener>? =
        articleActionListener
    internal var cookieProvider: WeakReference<ICookieProvider>? =
        cookieProvider
    internal open val articleEventListener: WeakReference<IArticleEventListener>? =
        articleEventListener
    /**
     * The order is significant. It sets the child order in the content container and the
     * sectionNum handed to each section's bind.
     */
    internal var articleSections: List<ArticleSectionView> = emptyList()

    /**
     * The ArticleWebView subset of articleSections. Only index 1 gets its padding adjusted for
     * sponsored-moments ads.
     */
    internal var articleWebViews: List<ArticleWebView> = emptyList()
    private var headerUpsellContainer: ArticleHeaderUpsellContainer? = null

    /**
     * Captured once from the constructor config. A different config passed to bindView replaces
     * articleViewConfig but not this value.
     */
    private val featureConfig: FeatureConfig = articleViewConfig.featureConfig

    /**
     * Starts at -1, so the first computed progress, which is never below 0, always differs and is
     * reported.
     */
    private var lastReportedProgress = -1

    /**
     * Stays true until displayError records a non-recoverable error. bindNextArticleView shows the
     * banner at once only in that non-recoverable case.
     */
    private var errorRecoverable = true

    internal var slots: List<SlotInfo> = emptyList()

    /**
     * Created during field initialization, before init runs, and passed to the section builder so
     * sections can save and restore scroll positions.
     */
    internal val scrollViewDelegate: ScrollViewDelegate = ScrollViewDelegate()

    /**
     * Seeded in init from the current configuration. handleOrientationChange compares against it.
     */
    private var orientation: Int

    /**
     * Property initializers declared above run before this block, so featureConfig and
     * scrollViewDelegate already exist when initView runs. Because initView is open and is called
     * from this constructor, an override runs before any subclass property is initialized.
     */
    init {
        // Lets the framework call onSaveInstanceState. The platform saves a view's state only when
        // the view also has an id.
        setSaveEnabled(true)
        YCrashManagerUtils.addTags()
        orientation = resources.configuration.orientation

        initView()
    }

    /**
     * Kept as an empty overridable hook. Nothing in this class calls it.
     */
    @Deprecated("Please use setupUiElement with binding")
    @Suppress("EmptyFunctionBlock")
    open fun setupUiElement(articleViewLayoutId: Int) {}

    /**
     * Called once from initView. It stores the binding, creates EngagementBarState, colors the
     * background, wires the scroll listener, attaches the optional bottom-sheet behavior and the
     * back button, and runs the launch animation.
     */
    open fun setupUiElement(binding: ArticleUiSdkArticleViewBinding) {
        this.binding = binding
        engagementBarState = EngagementBarState()

        // Setting the focus to enable back button key press listening.
        isFocusableInTouchMode = true
        // Taking focus lets onKeyUp receive the back key while a full-screen video is showing.
        requestFocus()

        // The style config may map the background key to a color resource id. If that id does not
        // resolve, NotFoundException falls back to the SDK default color, which is also used when
        // no mapping exists.
        val bgColor = try {
            ContextCompat.getColor(
                context,
                featureConfig.customViewStyleConfig[CustomArticleViewStyle.ARTICLE_VIEW_BACKGROUND_COLOR]
                    ?: R.color.article_ui_sdk_background
            )
        } catch (e: Resources.NotFoundException) {
            ContextCompat.getColor(
                context,
                R.color.article_ui_sdk_background
            )
        }

        binding.articleUiSdkArticleContainer.setBackgroundColor(bgColor)
        binding.articleUiSdkEngagementBar.setBackgroundColor(bgColor)
        binding.articleUiSdkProgressBarContainer.setBackgroundColor(bgColor)

        // Every scroll change is passed to the companion onScrollChanged together with this view.
        binding.articleUiSdkScrollView.addOnScrollChangeListener { scrollView, _, scrollY, _, _ ->
            onScrollChanged(this, scrollView, scrollY)
        }

        if (featureConfig.animationsEnabled && (
                featureConfig.launchAnimationEnabled ||
                    featureConfig.dismissAnimationEnabled ||
                    featureConfig.engagementBarAnimationEnabled
                )
        ) {
            bottomSheetBehavior = ArticleCoordinatorLayoutBehavior()
            bottomSheetBehavior!!.setBottomSheetCallback(this)
            // Peek height 0 and dragging only when the dismiss animation is enabled. The behavior
            // is attached only if the container's layout params are CoordinatorLayout params.
            // Otherwise the object exists but receives no events.
            bottomSheetBehavior!!.setPeekHeight(0)
            bottomSheetBehavior!!.setAllowDragging(featureConfig.dismissAnimationEnabled)
            val layoutParams = binding.articleUiSdkArticleContainer.layoutParams
            (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = bottomSheetBehavior
        }

        // The listener holds only a weak reference to this view, and onDestroy clears it.
        backButtonClickListener = BackButtonClickListener().apply {
            viewRef = WeakReference(this@ArticleView)
        }
        binding.articleUiSdkBackButton.setOnClickListener(backButtonClickListener)

        // Launch animation on the article container and a fade of the dim background, both through
        // AnimationUtils, each over 500 ms. It runs only when both the launch flag and the master
        // animation flag are on.
        if (featureConfig.launchAnimationEnabled && featureConfig.animationsEnabled) {
            AnimationUtils.scaleOut(
                binding.articleUiSdkArticleContainer,
                0f, 1f, 0f, 1f, 0.5f, 0.3f, 500
            )
            AnimationUtils.fadeInToAlpha(
                binding.dimBackground,
                500,
                0.6f
            )
        }
    }

    /**
     * Needs both the feature flag and the content's is360 flag. Null content reads as false.
     */
    val is360Layout: Boolean
        get() = featureConfig.format360Enabled && articleContent?.is360 == true

    /**
     * True when the hero image has a usable URL or the first video section is visible. The URL is
     * url when non-blank, otherwise originalUrl, otherwise "". For example, url "" with
     * originalUrl null gives "", so the result depends only on the video.
     */
    val isHeroMediaVisible: Boolean
        get() {
            val articlePlayerVideoView = articleSections.firstOrNull { it is ArticlePlayerVideoView } as ArticlePlayerVideoView?
            val isVideoVisible = articlePlayerVideoView?.visibility == View.VISIBLE
            val heroImageUrl = articleContent?.image?.let {
                if (!it.url.isNullOrBlank()) it.url else it.originalUrl ?: ""
            }
            return !heroImageUrl.isNullOrBlank() || isVideoVisible
        }

    /**
     * Sections are notified only on a real change. reset calls this with the current orientation
     * to catch up on a change missed while the view was idle.
     */
    fun handleOrientationChange(newOrientation: Int) {
        if (orientation != newOrientation) {
            orientation = newOrientation
            articleSections.forEach { it.onOrientationChanged() }
        }
    }

    /**
     * Drives live-blog anchor scrolling through asynchronous web-view callbacks. divPos is written
     * by the getDivPosition callback and read inside the nested bottom callback, and it stays 0
     * until the former has run. When the web view reports a non-zero bottom and the div lies below
     * it, delayedScroll retries after 500 ms. Otherwise anchor mode ends: userScrolling is cleared
     * and the gesture detector is removed.
     */
    internal fun scrollToDiv(postUuid: String) {
        var divPos = 0
        // Scroll to the div inside the webview
        currentWebView?.getDivPosition(postUuid) { position ->
            divPos = position ?: 0
        }
        currentWebView?.getParentDivByClassName(".caas-liveblogpost") { point ->
            currentWebView?.getWebViewBottomPosition { bottom ->
                val webViewBottom = bottom ?: 0
                if (webViewBottom != 0 && divPos > webViewBottom) {
                    delayedScroll(postUuid)
                } else {
                    userScrolling = false
                    gestureDetector?.let {
                        binding.articleUiSdkScrollView.removeGestureDetector(
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the engagement-bar animation and master animation flags are on and the
     * bar is not GONE. It then passes both upsell flags and the scroll direction to
     * EngagementBarState.
     */
    internal fun updateEngagementBarState(scrollIsUpward: Boolean) {
        if (featureConfig.engagementBarAnimationEnabled &&
            featureConfig.animationsEnabled &&
            binding.articleUiSdkEngagementBar.visibility != View.GONE
        ) {
            val engagementBarUpsellEnabled =
                featureConfig.articleUpsellConfig.engagementBarUpsellEnabled
            val headerUpsellEnabled = featureConfig.articleUpsellConfig.headerUpsellEnabled
            engagementBarState?.setEngagementBarState(
                headerUpsellEnabled,
                engagementBarUpsellEnabled,
                scrollIsUpward
            )
        }
    }

    /**
     * Runs only for live content with polling enabled. A missing live-blog config counts as
     * disabled. setContent replaces whatever the shared reusable ComposeView showed before,
     * including inline PCE content.
     */
    internal fun createLiveBlogPollUpdateView() {
        val liveBlogConfig = articleViewConfig.featureConfig.liveBlogPollConfig
        val shouldShowLiveBlogPollNotification =
            liveBlogConfig?.isPollingEnabled ?: false
        if (articleContent?.isLive == true && shouldShowLiveBlogPollNotification) {
            getReusableComposeView().setContent {
                ComposableOrientationUtil { isLandscape ->
                    ArticleLiveBlogPollUpdate()
                }
            }
        }
    }

    /**
     * Helper method to get percentage from scroll
     *
     * @return scroll percentage, visible bottom, content height
     */
    private val scrollProgress: Triple<Int, Int, Int>
        get() {
            // The first child of the scroll view is the container. The last ArticleWebView among
            // its children bounds the measured content. If there is none, the search moves one
            // level down into the container's first child when that child is a LinearLayout.
            val scrollView = binding.articleUiSdkScrollView
            val height = resources.displayMetrics.heightPixels
            val top = scrollView.scrollY
            var container = scrollView.getChildAt(0) as ViewGroup
            val lastIndex = container.children.indexOfLast { it is ArticleWebView }
            var fixedLastIndex = lastIndex

            if (fixedLastIndex < 0) {
                container.getChildAt(0)?.let {

                    if (it is LinearLayout) {
                        container = it
                        fixedLastIndex = container.children.indexOfLast { it is ArticleWebView }
                    }
                }
            }

            // Sums the heights of the visible children up to and including the last web view,
            // without sponsored-moments ads. With no web view found the index is -1, the loop is
            // skipped, and the result is Triple(0, 0, 0).
            var contentHeight = 0
            for (i in 0..fixedLastIndex) {
                // Sponsored moments ads are excluded from the content height.
                val currentChild = container.getChildAt(i)
                if (currentChild.visibility == View.VISIBLE &&
                    currentChild !is ArticleSponsoredMomentsAdComposeView
                ) {
                    contentHeight += currentChild.height
                }
            }
            // The visible bottom uses the display height, not the scroll view's height, and is
            // capped at the content height. Example: scrollY 1200, screen 2000 and content 6400
            // give bottom 3200 and 50 percent. Content 2500 gives bottom 2500 and 100 percent.
            var bottom = top + height
            bottom = bottom.coerceAtMost(contentHeight)
            return if (contentHeight == 0) Triple(0, bottom, contentHeight) else {
                val average =
                    (100.coerceAtMost((bottom.toFloat() / contentHeight * 100.0).toInt()))
                Triple(average, bottom, contentHeight)
            }
        }

    /**
     * Shows the swipe banner only in portrait, when show is true and the config flag is set, and
     * only for content with a non-blank title. The banner is hidden first in every case.
     */
    override fun bindNextArticleView(
        show: Boolean,
        nextArticleBannerTitle: String?,
        nextArticleBannerHeader: String?,
        content: ArticleContent?,
        articleViewConfig: ArticleViewConfig?,
        swipeActionListener: ISwipeActionListener?,
        fragment: Fragment,
        nextArticleSwipeItem: ArticleSwipeItem?
    ) {
        val featureEnabled =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                show &&
                articleViewConfig?.featureConfig?.nextArticleBannerForSwipeEnabled == true
        val blankContent = content?.title.isNullOrBlank()
        binding.articleUiSdkNextArticleBanner.visibility = View.GONE
        if (featureEnabled && !blankContent) {
            binding.articleUiSdkNextArticleBanner.setContent {
                NextArticleBannerContent(content, nextArticleSwipeItem, articleViewConfig, nextArticleBannerTitle, swipeActionListener)
            }
            // From here the banner stays GONE until onScrollChanged passes 50 percent, unless a
            // non-recoverable error is already showing.
            nextArticleBannerShown = true
            if (!errorRecoverable) {
                binding.articleUiSdkNextArticleBanner.visibility = VISIBLE
            }
            binding.articleUiSdkEngagementBar.updateTopDividerColor()
        }
    }

    /**
     * Used to bind data to the ArticleView once the data has been fetched by the [ArticleViewModel]
     *
     * @param content
     * @param articleViewConfig
     * @param articleActionListener - optional and can be null
     * @param fragment - optional and can be null
     */
    override fun bindView(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: IArticleActionListener?,
        fragment: Fragment?,
        adsConfigPerArticle: AdsConfigPerArticle?,
        slots: List<SlotInfo>
    ) {
        // Stamped before any work so the logged render time covers section building and binding.
        articleStartLoadingTime = System.currentTimeMillis()
        articleContent = content
        this.articleViewConfig = articleViewConfig
        this.articleActionListener = articleActionListener?.let { WeakReference(it) }
        this.slots = slots

        // Clear existing sections when the view is reused
        binding.articleUiSdkContentContainer.removeAllViews()

        ViewUtils.logDebug("ViewLoadTime", "ArticleView: bindView")

        // Mutates the caller's per-article ads config so every section built below sees ads as
        // disabled.
        if (content.hideAdTypes.contains("all") && adsConfigPerArticle != null) {
            adsConfigPerArticle.adsEnabled = false
        }

        // For a post anchor, a fresh gesture detector replaces any earlier one. On the user's
        // first scroll it cancels pending callbacks tagged "scrollToAnchor" and removes itself, so
        // delayedScroll retries stop moving the page under the user. handler is null while the
        // view is detached, and then nothing is cancelled.
        if (!content.postUuid.isNullOrEmpty()) {
            userScrolling = false
            gestureDetector?.let {
                binding.articleUiSdkScrollView.removeGestureDetector(it)
            }
            gestureDetector = GestureDetectorCompat(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        distanceX: Float,
                        distanceY: Float
                    ): Boolean {
                        handler?.removeCallbacksAndMessages("scrollToAnchor")
                        userScrolling = true
                        gestureDetector?.let {
                            binding.articleUiSdkScrollView.removeGestureDetector(
                                it
                            )
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY)
                    }
                }
            )

            binding.articleUiSdkScrollView.addGestureDetector(gestureDetector!!)
        }
        try {
            // A fragment that is no IArticleReloadClickListener (or none, as from the public
            // getArticleView) gives no reload listener. A build failure ends in the catch below:
            // content is marked loaded with an error and a toast is shown.
            this.articleSections = buildArticleSections(
                content,
                fragment as? IArticleReloadClickListener, adsConfigPerArticle, slots
            )
        } catch (ex: Exception) {
            // The crash reporter receives a new generic exception rather than the one caught. The
            // view is then marked loaded with an error and a toast is shown.
            YCrashManager.logHandledException(Exception("Failed to build article sections"))
            handleArticleContentLoaded(true)
            Toast.makeText(
                context,
                "Failed to load article",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Each lookup takes the first section of its type, or null when there is none.
        sponsoredMomentsAdView =
            articleSections.find { it is ArticleSponsoredMomentsAdComposeView } as ArticleSponsoredMomentsAdComposeView?

        gamAdView = articleSections.find { it is ArticleGamAdComposeView } as ArticleGamAdComposeView?

        headerUpsellContainer =
            (articleSections.find { it is ArticleHeaderUpsellContainer } as ArticleHeaderUpsellContainer?)

        articleWebViews = articleSections
            .filterIsInstance(ArticleWebView::class.java)

        // With sponsored-moments ads enabled, the second web view starts with its padding
        // adjusted. The onSMAdShown callback toggles it afterwards.
        if (featureConfig.adsConfig.sponsoredMomentsAdEnabled) {
            if (articleWebViews.size > 1) {
                articleWebViews.get(1).adjustPadding(true)
            }
        }

        // Every section is added before any bind runs, because binding is posted below.
        for (sectionView in articleSections) {
            binding.articleUiSdkContentContainer.addView(sectionView)
        }

        // num is incremented before it is copied, so the first section receives 2. Three sections
        // get 2, 3 and 4. sectionNum is a fresh val per iteration, so each posted lambda keeps its
        // own number.
        var num = 1
        for (section in articleSections) {

            if (section is ArticleWebView) {
                section.setWebViewListener(this)
                currentWebView = section
            }

            num++
            val sectionNum = num
            // Each bind is posted 10 ms later on the section itself. It therefore runs after
            // bindView returns, including after handleArticleContentLoaded.
            section.postDelayed({
                section.bind(
                    content,
                    articleViewConfig,
                    this.articleActionListener,
                    fragment,
                    sectionNum
                )
            }, 10)
        }
        // In the 360 layout onScrollChanged never restyles the back button, so the tag and the
        // drawable style are set once here.
        if (is360Layout) {
            binding.articleUiSdkBackButton.let {
                it.setTag(R.drawable.article_ui_sdk_back_button)
                applyBackButtonStyle(it, false)
            }
        }

        binding.articleUiSdkEngagementBar.bind(
            content,
            articleViewConfig,
            this.articleActionListener,
            fragment
        )

        // Logs the page view immediately only when the view has already been resumed. Otherwise
        // the next onResume logs it. The origin is set only at view-stack depth 1.
        if (resumed) {
            if (ArticleTrackingUtils.getCurrentViewStackDepth(articleViewConfig.additionalTrackingParams) == 1) {
                articleViewConfig.additionalTrackingParams["origin"]?.let {
                    ArticleTrackingUtils.setOrigin(it)
                }
            }
            ArticleTrackingUtils.logArticlePageView(
                content.uuid,
                StringUtils.reportedType(content),
                StringUtils.reportedContentType(content),
                content.requestId ?: "",
                content.slots.size,
                articleViewConfig.additionalTrackingParams,
                content.isCreatorContent
            )
        }

        // Called after the sections exist, because the padding depends on the 360 image section
        // and on the video's visibility.
        setTopPadding()

        // Register as a SharedPreferenceChangeListener to listen for font size changes.
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(this)

        // Posted like the section binds, so it runs after content has been assigned above.
        Handler(Looper.getMainLooper()).postDelayed({ createLiveBlogPollUpdateView() }, 10)

        // Dismiss the tooltip if it's shown.
        synchronized(this) {
            binding.tooltipLayout.dismiss()
        }

        if (ThemeDelegate.isGtAmerica) {
            binding.articleUiSdkContentContainer.findViewById<LinearLayout>(R.id.article_ui_sdk_content_container)
                .setBackgroundColor(
                    context.getColor(R.color.article_ui_sdk_background_layout)
                )
        }

        if (featureConfig.sportsRedesignEnabled) {
            binding.articleUiSdkArticleContainer.findViewById<ConstraintLayout>(R.id.article_ui_sdk_article_container)
                .setBackgroundColor(
                    context.getColor(R.color.article_ui_sdk_sports_background_layout)
                )
        }

        // Success path. The build-failure path above returns after calling this with error set to
        // true.
        handleArticleContentLoaded()
    }

    /**
     * Open so subclasses can supply their own sections. The builder receives a weak reference to
     * the scroll view, the saved player ids, the padding callback for sponsored-moments ads, and
     * the inline PCE callback.
     */
    internal open fun buildArticleSections(
        content: ArticleContent,
        articleReloadClickListener: IArticleReloadClickListener?,
        adsConfigPerArticle: AdsConfigPerArticle?,
        slots: List<SlotInfo>
    ): List<ArticleSectionView> {

        return ArticleSectionsBuilder.buildArticleSections(
            context = context,
            articleViewConfig = articleViewConfig,
            scrollView = scrollViewDelegate.nestedScrollViewRef.get(),
            onSMAdShown = { adjust ->
                adjustWebViewPadding(adjust)
            },
            content = content,
            playerId = playerId,
            audioPlayerId = audioPlayerId,
            articleReloadClickListener = articleReloadClickListener,
            scrollViewDelegate = scrollViewDelegate,
            inlinePCECallback = { action ->
                onInlinePCEAction(action)
            },
            adsConfigPerArticle = adsConfigPerArticle,
            slots = slots
        )
    }

    /**
     * Only the second web view is adjusted. With fewer than two web views nothing happens.
     */
    private fun adjustWebViewPadding(adjust: Boolean) {
        if (articleWebViews.size > 1) {
            articleWebViews.get(1).adjustPadding(adjust)
        }
    }

    /**
     * Forwards the action to the view model if it is still reachable and logs tracking for the
     * blocking and error UI actions. It then always replaces the reusable ComposeView's content
     * with the inline PCE views.
     */
    private fun onInlinePCEAction(action: InlinePCEActions) {
        articleViewModel?.get()?.onInlinePCEAction(action, InlinePCEActionCallback(this))
        when (action) {
            InlinePCEActions.SHOW_BLOCKING_UI -> {
                ArticleTrackingUtils.logInInlinePCEConsentBlockShown(
                    articleContent?.uuid,
                    articleContent?.requestId
                )
            }

            InlinePCEActions.SHOW_ERROR_UI -> {
                ArticleTrackingUtils.logInlinePCEConsentErrorToastShown(
                    articleContent?.uuid,
                    articleContent?.requestId
                )
            }

            else -> {}
        }
        getReusableComposeView().setContent {
            ComposableOrientationUtil { isLandscape ->
                InlinePCEViewsContent(this@ArticleView)
            }
        }
    }

    /**
     * Both the presentation string and the hero module type must match. A missing hero module
     * gives false.
     */
    private fun isPrestigeFullViewFormat(content: ArticleContent): Boolean =
        content.presentation == "prestige" && content.heroModule?.type == "full_viewport"

    /**
     * Increments a stored counter. A missing value counts as 0, so the first call stores 1.
     */
    internal fun markCommentsTipUsed() {
        val count = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("COMMENTS_TIP_SHOWN", 0) + 1
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("COMMENTS_TIP_SHOWN", count).apply()
    }

    /**
     * Recoverable errors mark reloadClicked and ask the listener to reload. With no listener only
     * the flag changes. Non-recoverable errors log the license back click and press back when the
     * activity is still active.
     */
    private fun errorViewCallBack(
        recoverable: Boolean,
        requestedId: String?,
        articleReloadClickListener: IArticleReloadClickListener?
    ) {
        if (recoverable) {
            reloadClicked = true
            articleReloadClickListener?.onArticleReloadClicked(articleViewConfig.additionalTrackingParams)
        } else {
            val activity =
                ActivityUtils.getActivityContext(context) as? Activity
            ArticleTrackingUtils.logLicenseBackClick(
                requestedId,
                articleViewConfig.additionalTrackingParams
            )
            if (ActivityUtils.isActive(activity)) {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * The "scrollToAnchor" token lets the gesture listener in bindView cancel this retry. With no
     * handler (view detached) nothing is posted.
     */
    override fun delayedScroll(postUuid: String) {
        handler?.let { HandlerCompat.postDelayed(it, { scrollToDiv(postUuid) }, "scrollToAnchor", 500) }
    }

    /**
     * Records recoverability for bindNextArticleView. With the isGtAmerica theme the Compose error
     * view shows the message and button, disposed when the tree's lifecycle is destroyed.
     * Otherwise the error layout is inflated once and reused. The view always ends marked loaded
     * with an error, which hides the back button and fades out the progress indicator.
     */
    override fun displayError(
        requestedId: String?,
        recoverable: Boolean,
        articleReloadClickListener: IArticleReloadClickListener?
    ) {
        errorRecoverable = recoverable
        if (ThemeDelegate.isGtAmerica) {
            val buttonClicked = {
                errorViewCallBack(recoverable, requestedId, articleReloadClickListener)
            }

            val retry = when (recoverable) {
                true -> context.resources.getString(R.string.article_ui_sdk_recoverable_error_message)
                else -> context.resources.getString(R.string.article_ui_sdk_content_error_message)
            }

            val buttonText = when (recoverable) {
                true -> context.resources.getString(R.string.article_ui_sdk_try_again)
                else -> context.resources.getString(R.string.article_ui_sdk_back)
            }

            if (!recoverable && nextArticleBannerShown) {
                binding.articleUiSdkNextArticleBanner.visibility = VISIBLE
            }

            binding.composeErrorView.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ErrorStateContent(
                        errorText = retry,
                        buttonText = buttonText,
                        callback = buttonClicked
                    )
                }
            }
        } else if (errorMessageBinding == null) {
            errorMessageBinding = ArticleUiSdkErrorMessageBinding.inflate(
                LayoutInflater.from(
                    context
                ),
                this,
                false
            )
            binding.articleUiSdkArticleContainer.addView(errorMessageBinding!!.root)
        }

        // In this path the recoverable button passes no request id, and the non-recoverable button
        // passes no reload listener.
        errorMessageBinding?.apply {
            when (recoverable) {
                true -> {
                    articleUiSdkErrorMessageTextView.text = context.resources.getString(
                        R.string.article_ui_sdk_recoverable_error_message
                    )
                    articleUiSdkErrorMessageButton.text = context.resources.getString(
                        R.string.article_ui_sdk_try_again
                    )
                    articleUiSdkErrorMessageButton.setOnClickListener {
                        errorViewCallBack(true, null, articleReloadClickListener)
                    }
                }

                else -> {
                    articleUiSdkErrorMessageTextView.text = context.resources.getString(
                        R.string.article_ui_sdk_content_error_message
                    )
                    articleUiSdkErrorMessageButton.text = context.resources.getString(
                        R.string.article_ui_sdk_back
                    )
                    articleUiSdkErrorMessageButton.setOnClickListener {
                        errorViewCallBack(false, requestedId, null)
                    }

                    if (nextArticleBannerShown) {
                        binding.articleUiSdkNextArticleBanner.visibility = VISIBLE
                    }
                }
            }
        }
        handleArticleContentLoaded(true)
    }

    /**
     * Records the load time, shows the content, and shows the back button only when it is enabled,
     * no hero media is visible and there was no error. On success the error views are removed;
     * under the isGtAmerica theme the removal is attempted even when they are not attached. Render
     * time is loaded minus start, for example 1350 − 1000 = 350 ms, and it is not logged after a
     * retry.
     */
    open fun handleArticleContentLoaded(error: Boolean = false) {
        contentLoadedTime = System.currentTimeMillis()
        binding.articleUiSdkContentContainer.visibility =
            View.VISIBLE

        binding.articleUiSdkBackButton.toVisibleOrGone(
            featureConfig.backButtonEnabled && !isHeroMediaVisible && !error
        )
        updateEngagementBarState(true)
        if (!error) {
            if (errorMessageBinding?.root?.isAttachedToWindow == true || ThemeDelegate.isGtAmerica) {
                binding.articleUiSdkArticleContainer.removeView(errorMessageBinding?.root)
                errorMessageBinding = null
            }

            if (binding.composeErrorView.isAttachedToWindow || ThemeDelegate.isGtAmerica) {
                binding.articleUiSdkArticleContainer.removeView(binding.composeErrorView)
            }
        }

        // The progress container fades to transparent over 500 ms and is only set to GONE when the
        // fade ends.
        binding.articleUiSdkProgressBarContainer
            .animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                binding.articleUiSdkProgressBarContainer.visibility = View.GONE
            }

        if (!reloadClicked) {
            val totalRenderTime = contentLoadedTime - articleStartLoadingTime

            ViewUtils.logDebug("ViewLoadTime", "handleArticleContentLoaded: $totalRenderTime ms")
            ArticleTrackingUtils.logArticleRenderDuration(
                articleContent?.uuid ?: "",
                StringUtils.reportedType(articleContent),
                StringUtils.reportedContentType(articleContent),
                totalRenderTime,
                articleContent?.requestId ?: "",
                articleViewConfig.additionalTrackingParams
            )
        }
    }

    /**
     * Initialize the view
     */
    @SuppressLint("NewApi", "ClickableViewAccessibility")
    open fun initView() {
        // Inflates into this view and hands the binding to setupUiElement. Overrides must still
        // end there so that binding gets assigned.
        val articleViewLayoutBinding = ArticleUiSdkArticleViewBinding.inflate(
            LayoutInflater.from(context), this
        )

        setupUiElement(articleViewLayoutBinding)
    }

    /**
     * Only the orientation part of the new configuration is used.
     */
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            handleOrientationChange(newConfig.orientation)
        }
    }

    /**
     * After calling this method, the view will be invalidate - it's completely cleaned up
     */
    override fun onDestroy() {
        // Final teardown. It detaches the bottom-sheet behavior and its callback, clears the back
        // listener's reference, destroys sections and engagement bar, and empties the article
        // container, so the view cannot be bound again.
        bottomSheetBehavior?.setBottomSheetCallback(null)
        (binding.articleUiSdkArticleContainer.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
            null
        bottomSheetBehavior = null
        backButtonClickListener?.viewRef = null
        backButtonClickListener = null
        for (section in articleSections) {
            section.onDestroy()
        }
        binding.articleUiSdkEngagementBar.onDestroy()
        binding.articleUiSdkArticleContainer.removeAllViews()
    }

    /**
     * Called this method when view will be rebinded with new data (e.g. in viewPager)
     */
    override fun onDestroyView() {
        // Progress is measured first, while the children still have their sizes. Content height,
        // visible bottom and dwell time since load are logged, and only then are the scroll view
        // and sections torn down. onResume reverses setHostViewDestroyed and re-registers the
        // preference listener.
        val scrollProgressTracking = scrollProgress
        val contentDwellTime = System.currentTimeMillis() - contentLoadedTime
        ArticleTrackingUtils.logArticleContentProgression(
            articleContent?.uuid ?: "",
            StringUtils.reportedType(articleContent),
            StringUtils.reportedContentType(articleContent),
            scrollProgressTracking.third,
            scrollProgressTracking.second,
            contentDwellTime,
            articleContent?.requestId,
            articleViewConfig.additionalTrackingParams
        )

        binding.articleUiSdkScrollView.onDestroy()

        bottomSheetBehavior?.setHostViewDestroyed(true)

        for (sectionView in articleSections) {
            sectionView.onDestroyView()
        }

        binding.articleUiSdkEngagementBar.onDestroyView()

        // Un-register the SharedPreferenceChangeListener.
        PreferenceManager.getDefaultSharedPreferences(context)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Used to notify the views that the font size has changed
     */
    override fun onFontSizeChanged(fontSize: FontSize) {
        // Every section gets the new size. The logged level is the enum ordinal plus one, so the
        // first constant logs as 1.
        for (sectionView in articleSections) {
            sectionView.onFontSizeChanged(fontSize)
        }
        ArticleTrackingUtils.logArticleFontChangeCompleted(
            articleContent?.uuid ?: "",
            StringUtils.reportedType(articleContent),
            StringUtils.reportedContentType(articleContent),
            fontSize.ordinal + 1,
            articleContent?.requestId,
            articleViewConfig.additionalTrackingParams
        )
    }

    /**
     * Back while the full-screen video container is VISIBLE hides the custom view in every web
     * view and consumes the key. The container only becomes VISIBLE when its fade-in ends, so a
     * back press during the fade goes to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Exits full screen video when the back button is pressed.
        if (event?.action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK ->
                    if (binding.articleUiSdkFullScreenVideoContainer.visibility == View.VISIBLE) {
                        for (webView in articleWebViews) {
                            webView.hideCustomView()
                        }
                        return true
                    }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onModuleStateChanged(eventData: Any?) {
        // No op
    }

    /**
     * Called when view is paused
     */
    override fun onPause() {
        // Sections pause, font-size preference changes stop arriving, and any tooltip is
        // dismissed.
        for (sectionView in articleSections) {
            sectionView.onPause()
        }
        PreferenceManager.getDefaultSharedPreferences(context)
            .unregisterOnSharedPreferenceChangeListener(this)
        binding.tooltipLayout.dismiss()
    }

    /**
     * Passes the inverse of "ad in viewport or upward drag" as the direction. An upward drag
     * passes false, and a downward drag with no sponsored-moments ad visible passes true.
     */
    override fun onPreScroll(bottomSheet: View, upward: Boolean) {
        val scrollBarUpdateCondition =
            sponsoredMomentsAdView?.isSMAdInViewport() == true || upward
        updateEngagementBarState(!scrollBarUpdateCondition)
    }

    /**
     * Save scroll and player state in view instance.
     *
     * @return Parcelable state
     */
    override fun onSaveInstanceState(): Parcelable {
        // Stores the scroll offset and the ids of the first video and audio player sections. Ids
        // are null when no such section exists. super.onSaveInstanceState() is asserted non-null.
        return ArticleViewSavedState(super.onSaveInstanceState()!!).apply {
            scrollPositionY = binding.articleUiSdkScrollView.scrollY
            playerId = articleSections.find { it is ArticlePlayerVideoView }
                ?.let { (it as ArticlePlayerVideoView).playerId }
            audioPlayerId = articleSections.find { it is ArticlePlayerAudioComposeView }
                ?.let {
                    (
                        it as ArticlePlayerAudioComposeView
                        ).playerId
                }
        }
    }

    /**
     * Restore scroll and player state from view instance.
     *
     * @param state
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only this class's saved type restores fields. The restored player ids take effect on the
        // next buildArticleSections. Any other state goes straight to the superclass.
        if (state is ArticleViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            scrollPositionY = state.scrollPositionY
            playerId = state.playerId
            audioPlayerId = state.audioPlayerId
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Re-registers preferences and revives the bottom-sheet host. Sections resume, except that the
     * header upsell refreshes through headerUpsellContainer with the current content. Pencil and
     * recirculation ads refresh only on resumes after the first, when refresh is enabled and the
     * other ad flag is off.
     */
    override fun onResume() {
        // Re-register the preference change listener
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(this)

        bottomSheetBehavior?.setHostViewDestroyed(false)

        for (sectionView in articleSections) {
            when (sectionView) {
                is ArticleHeaderUpsellContainer -> {
                    headerUpsellContainer?.refreshModuleViewOnResume(articleContent)
                }

                else -> sectionView.onResume()
            }
        }

        binding.articleUiSdkEngagementBar.engagementBarUpsellContainerRef()?.get()
            ?.refreshModuleView(articleContent)

        binding.tooltipLayout.dismiss()

        if (!featureConfig.adsConfig.taboolaAdEnabled && featureConfig.adsConfig.refreshAdsEnabled && resumed) {
            articleSections.filterIsInstance(ArticlePencilAdComposeView::class.java).map {
                it.refreshAd()
            }
            articleSections.filterIsInstance(ArticleRecirculationStoriesView::class.java).map {
                it.refreshAds()
            }
        }
        resumed = true

        // A page view is logged on every resume once content is bound.
        articleContent?.let {
            ArticleTrackingUtils.logArticlePageView(
                it.uuid,
                StringUtils.reportedType(articleContent),
                StringUtils.reportedContentType(articleContent),
                it.requestId ?: "",
                it.slots.size,
                articleViewConfig.additionalTrackingParams,
                it.isCreatorContent
            )
        }
        // Applies a font-size change made elsewhere while this view was paused, when no preference
        // callback was registered.
        if (PreferenceUtils.hasFontSizeChanged(context)) {
            for (section in articleSections) {
                section.onFontSizeChanged(PreferenceUtils.getFontSize(context))
            }
        }
        // Drops the compositions of the error view, the reusable view and the banner. Content
        // shown there before the pause must be set again to appear.
        binding.composeErrorView.disposeComposition()
        binding.articleUiSdkReusableComposeView.disposeComposition()
        binding.articleUiSdkNextArticleBanner.disposeComposition()
    }

    /**
     * Reacts only to the font-size key. The new size is re-read through PreferenceUtils rather
     * than from the given preferences.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == context.getString(R.string.article_ui_sdk_font_size_pref) && sharedPreferences != null) {
            onFontSizeChanged(PreferenceUtils.getFontSize(context))
        }
    }

    /**
     * Dim alpha is 0.9 times the slide offset. Scale is 1 − top × 0.55 / display height, so top
     * 400 on a 2000 px display gives 0.89 on both axes. Nothing happens unless the dismiss and
     * master animation flags are on.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float, top: Int) {
        if (featureConfig.dismissAnimationEnabled && featureConfig.animationsEnabled && context != null) {
            binding.dimBackground.alpha = slideOffset * 0.9f
            val scaleFactor = 1f - top * 0.55f / CommonDisplayUtils.getDisplayHeightPixels(context)
            binding.articleUiSdkArticleContainer.scaleX = scaleFactor
            binding.articleUiSdkArticleContainer.scaleY = scaleFactor
        }
    }

    /**
     * On state 4 a swipe dismiss is logged and back is pressed, provided the activity is still
     * active.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == 4) {
            val activity = ActivityUtils.getActivityContext(context) as? Activity
            if (ActivityUtils.isActive(activity)) {
                ArticleTrackingUtils.logArticleSwipeDismiss(
                    articleContent?.uuid ?: "",
                    StringUtils.reportedType(articleContent),
                    StringUtils.reportedContentType(articleContent),
                    articleViewConfig.additionalTrackingParams
                )
                activity?.onBackPressed()
            }
        }
    }

    /**
     * A non-null view is added and faded in over 250 ms, and the container becomes VISIBLE at the
     * end. A null view removes all children and fades out to GONE, but only when something was
     * showing.
     */
    override fun onToggleFullScreenVideo(videoView: View?) {
        val fullScreenVideoContainer = binding.articleUiSdkFullScreenVideoContainer
        val animationDuration = 250L
        if (videoView != null) {
            fullScreenVideoContainer.addView(videoView)
            fullScreenVideoContainer.alpha = 0f
            fullScreenVideoContainer.animate()
                .alpha(1f)
                .setDuration(animationDuration)
                .withEndAction { fullScreenVideoContainer.visibility = View.VISIBLE }
        } else {
            if (fullScreenVideoContainer.childCount > 0) {
                fullScreenVideoContainer.removeAllViews()
                fullScreenVideoContainer.animate()
                    .alpha(0f)
                    .setDuration(animationDuration)
                    .withEndAction { fullScreenVideoContainer.visibility = View.GONE }
            }
        }
    }

    /**
     * Used to reset this view, so that is can be re-used (e.g. in a view pager or swipe)
     */
    override fun reset() {
        // Lets the view be reused. Sections and bar reset, and orientation is resynced.
        for (section in articleSections) {
            section.reset()
        }
        binding.articleUiSdkEngagementBar.reset()
        handleOrientationChange(resources.configuration.orientation)
    }

    /**
     * Only the top padding changes. Start, end and bottom are kept.
     */
    internal open fun setTopPadding() {
        val topPadding = getTopPadding()
        binding.articleUiSdkContentContainer.setPaddingRelative(
            binding.articleUiSdkContentContainer.paddingStart,
            topPadding,
            binding.articleUiSdkContentContainer.paddingEnd,
            binding.articleUiSdkContentContainer.paddingBottom
        )
    }

    /**
     * In the 360 layout the top padding is the bottom-margin dimension only when a 360 image
     * section exists and is GONE. Otherwise it is 0, including when no such section exists.
     * Prestige content gets 0. With no hero media and the back button enabled, the header-bar
     * height keeps content clear of the button. All other cases get 0.
     */
    internal fun getTopPadding(): Int {
        if (is360Layout) {
            val imageView = articleSections.find { it is Article360ImageView } as Article360ImageView?
            return if (imageView != null && imageView.visibility == View.GONE) {
                resources.getDimensionPixelSize(R.dimen.article_ui_sdk_bottom_margin)
            } else {
                0
            }
        }
        return if (featureConfig.prestigeEnabled && articleContent?.presentation == "prestige") {
            0
        } else if (!isHeroMediaVisible && featureConfig.backButtonEnabled) {
            resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_header_bar_height)
        } else {
            0
        }
    }

    /**
     * Used when content is refreshed from background task
     */
    override fun updateContent(content: ArticleContent, forceRefresh: Boolean) {
        // Background refreshes go to every section with the force flag unchanged.
        for (sectionView in articleSections) {
            sectionView.updateView(content, forceRefresh)
        }
    }

    /**
     * Returns the first section of the reified type, or null.
     */
    private inline fun <reified T> getArticleSection(): T? =
        articleSections.find { it is T } as? T

    /**
     * Returns the reusable ComposeView, disposed on detach or release from pool
     */
    private fun getReusableComposeView(): ComposeView =
        binding.articleUiSdkReusableComposeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
        }

    /**
     * Helper method to get percentage from scroll
     *
     * @return [Int] percentage
     */
    private val scrollPercentage: Int
        get() {
            // Scroll offset over scrollable range, where the range is the first child's height
            // minus the display height. Example: child 5000, screen 2000, scrollY 1500 gives 50.
            // Unlike scrollProgress it ignores which sections count as content and is not capped
            // at 100.
            val scrollView = binding.articleUiSdkScrollView
            val height = resources.displayMetrics.heightPixels
            return (
                scrollView.scrollY.toFloat() / (
                    scrollView.getChildAt(0).height -
                        height
                    ) * 100.0
                ).toInt()
        }

    /**
     * Inner class so sections can reach this view's scroll view through the binding.
     */
    inner class ScrollViewDelegate {

        private var savedScrollY = 0

        /**
         * Creates a new weak reference to the binding's scroll view on each access.
         */
        val nestedScrollViewRef: WeakReference<NestedScrollView>
            get() = WeakReference(binding.articleUiSdkScrollView)

        /**
         * The first save wins. Only a stored 0 can be overwritten, and only with overwriteY true.
         * save(800, true) stores 800, and a later save(1200, true) leaves 800.
         */
        internal fun saveYCoordinate(y: Int, overwriteY: Boolean) {
            if (savedScrollY == 0 && overwriteY) {
                savedScrollY = y
            }
        }

        /**
         * Smooth-scrolls over 1000 ms to the saved offset. With nothing saved it scrolls to the
         * top.
         */
        internal fun scrollToLastKnownYCoordinate() {
            nestedScrollViewRef.get()?.smoothScrollTo(
                0,
                savedScrollY,
                1.seconds.inWholeMilliseconds.toInt()
            )
        }

        /**
         * Smooth by default over 2000 ms. smooth set to false jumps directly with scrollTo.
         */
        internal fun scrollToYCoordinate(
            y: Int,
            smooth: Boolean = true,
            duration: Int = 2.seconds.inWholeMilliseconds.toInt()
        ) {
            if (smooth) {
                nestedScrollViewRef.get()?.smoothScrollTo(0, y, duration)
            } else {
                nestedScrollViewRef.get()?.scrollTo(0, y)
            }
        }
    }

    /**
     * Computes the engagement bar's target height from the upsell flags, header-upsell visibility,
     * the sponsored-moments ad and the scroll position, then animates to it.
     */
    inner class EngagementBarState {
        private fun animateEngagementBarHeight(fromSize: Int, toSize: Int) {
            // Each call starts its own 100 ms animator that rewrites the bar's layout height on
            // every frame.
            ValueAnimator.ofInt(fromSize, toSize).apply {
                duration = 100L
                addUpdateListener {
                    binding.articleUiSdkEngagementBar.updateLayoutParams {
                        height = animatedValue as Int
                    }
                    binding.articleUiSdkEngagementBar.requestLayout()
                }
                start()
            }
        }

        /**
         * Scrolling up picks the taller upsell height when the page is scrolled and
         * hideUpsellDivider is false, otherwise the plain bar height. Scrolling down picks the
         * upsell-only height when no sponsored-moments ad is in view and hideUpsellDivider is
         * false, otherwise 0. The upsell container is hidden while that ad is in view.
         */
        private fun expandEngagementBar(
            whileSMAdInViewport: Boolean,
            scrollIsUpward: Boolean,
            hideUpsellDivider: Boolean
        ) {
            binding.articleUiSdkEngagementBar
                .engagementBarUpsellContainerRef()?.get()?.toggleVisibility(!whileSMAdInViewport)
            animateEngagementBarHeight(
                binding.articleUiSdkEngagementBar.height,
                if (scrollIsUpward) {
                    if (scrollPercentage != 0 && !hideUpsellDivider) {
                        resources.getDimensionPixelSize(R.dimen.article_ui_sdk_engagement_bar_height_with_crypto_upsell)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.article_ui_sdk_engagement_bar_height)
                    }
                } else if (!whileSMAdInViewport && !hideUpsellDivider) {
                    resources.getDimensionPixelSize(R.dimen.article_ui_sdk_engagement_bar_crypto_upsell_height)
                } else {
                    0
                }
            )
        }

        /**
         * The upsell is always hidden. The bar keeps its plain height when the first flag or
         * showEngagementBarOnScroll holds, and neither the prestige flag nor the third flag does.
         * Otherwise it goes to 0. setEngagementBarState passes scrollIsUpward first and the
         * creator-content flag third.
         */
        private fun collapseEngagementBar(
            whileSMAdInViewport: Boolean,
            whilePrestigeFullViewport: Boolean,
            hideUpsellDivider: Boolean
        ) {
            binding.articleUiSdkEngagementBar
                .engagementBarUpsellContainerRef()?.get()?.toggleVisibility(false)
            animateEngagementBarHeight(
                binding.articleUiSdkEngagementBar.height,
                when {
                    (whileSMAdInViewport || showEngagementBarOnScroll) && !whilePrestigeFullViewport && !hideUpsellDivider ->
                        resources.getDimensionPixelSize(R.dimen.article_ui_sdk_engagement_bar_height)

                    else -> 0
                }
            )
        }

        /**
         * The upsell is shown only when the large header upsell is off screen, and the bar
         * animates to its plain height.
         */
        internal fun hideEngagementBarCryptoUpsell(largeUpsellIsVisibleOnScreen: Boolean) {
            binding.articleUiSdkEngagementBar.engagementBarUpsellContainerRef()?.get()?.toggleVisibility(!largeUpsellIsVisibleOnScreen)
            animateEngagementBarHeight(
                binding.articleUiSdkEngagementBar.height,
                resources.getDimensionPixelSize(R.dimen.article_ui_sdk_engagement_bar_height)
            )
        }

        /**
         * When either upsell feature is off, only the "bar upsell on, header upsell off" case
         * expands, and every other case collapses. With both on, a visible header upsell collapses
         * the bar, the top of the page with the header not collapsed hides the bar upsell, and
         * everything else expands. Example: both on, header off screen, scrolled 30 percent
         * upward, container present, no ad gives the taller upsell height.
         */
        internal fun setEngagementBarState(
            headerUpsellEnabled: Boolean,
            engagementBarUpsellEnabled: Boolean,
            scrollIsUpward: Boolean
        ) {
            val largeUpsellIsVisibleOnScreen =
                headerUpsellContainer?.isVisibleOnScreen() ?: false
            val largeUpsellIsCollapsed = headerUpsellContainer?.isCollapsed ?: false
            val whileSMAdInViewport = sponsoredMomentsAdView?.isSMAdInViewport() ?: false
            // True when the bar has no upsell container. It is passed as hideUpsellDivider, so
            // without a container expand never chooses an upsell height.
            val engagementBarContainerShown =
                binding.articleUiSdkEngagementBar.engagementBarUpsellContainerRef()?.get() == null
            val prestigeFullViewport = articleContent?.let {
                isPrestigeFullViewFormat(it) && scrollPercentage == 0
            } ?: false
            val whileCreatorContent =
                featureConfig.articleCreatorContentEnabled && articleContent?.isCreatorContent == true

            if (!engagementBarUpsellEnabled || !headerUpsellEnabled) {
                if (engagementBarUpsellEnabled && !headerUpsellEnabled) {
                    expandEngagementBar(
                        whileSMAdInViewport,
                        scrollIsUpward,
                        engagementBarContainerShown
                    )
                } else {
                    collapseEngagementBar(
                        scrollIsUpward,
                        prestigeFullViewport,
                        whileCreatorContent
                    )
                }
                return
            }

            when {
                largeUpsellIsVisibleOnScreen -> {
                    collapseEngagementBar(
                        scrollIsUpward,
                        prestigeFullViewport,
                        whileCreatorContent
                    )
                }

                scrollPercentage == 0 && !largeUpsellIsCollapsed -> {
                    hideEngagementBarCryptoUpsell(true)
                }

                else -> {
                    expandEngagementBar(
                        whileSMAdInViewport,
                        scrollIsUpward,
                        engagementBarContainerShown
                    )
                }
            }
        }
    }

    /**
     * Handles back button clicks
     */
    class BackButtonClickListener : View.OnClickListener {
        /**
         * A weak reference, so a pending click cannot keep the view alive. onDestroy sets it to
         * null.
         */
        var viewRef: WeakReference<ArticleView>? = null

        /**
         * Does nothing once the view is gone or its activity is not active. Otherwise it logs the
         * back click and presses back.
         */
        override fun onClick(v: View?) {
            viewRef?.get()?.apply {
                val activity = ActivityUtils.getActivityContext(context) as? Activity
                if (ActivityUtils.isActive(activity)) {
                    ArticleTrackingUtils.logArticleBackClick(
                        articleContent?.uuid ?: "",
                        StringUtils.reportedType(articleContent),
                        StringUtils.reportedContentType(articleContent),
                        articleContent?.requestId,
                        articleViewConfig.additionalTrackingParams
                    )
                    activity?.onBackPressed()
                }
            }
        }
    }

    companion object {
        /**
         * Convenience factory for creating the ArticleView instance
         *
         * @param content
         * @param articleViewConfig
         * @param articleActionListener - optional and can be null
         * @param fragment
         * @param cookieProvider
         * @param articleEventListener
         * @return
         */
        @JvmStatic
        @JvmOverloads
        internal fun createView(
            context: Context,
            content: ArticleContent?,
            articleViewConfig: ArticleViewConfig,
            articleActionListener: IArticleActionListener? = null,
            fragment: Fragment? = null,
            cookieProvider: WeakReference<ICookieProvider>? = null,
            articleEventListener: WeakReference<IArticleEventListener>? = null
        ): ArticleView =
            ArticleView(context, articleViewConfig, articleActionListener?.let { WeakReference(it) }, cookieProvider, articleEventListener)
                .apply {
                    // The view is bound only when content is given. Otherwise the caller must call
                    // bindView later.
                    content?.let {
                        bindView(
                            it,
                            articleViewConfig,
                            articleActionListener,
                            fragment
                        )
                    }
                }

        /**
         * Kept in the companion, so the view is passed in explicitly. with() gives access to its
         * private state.
         */
        internal fun onScrollChanged(
            articleView: ArticleView,
            scrollView: NestedScrollView,
            scrollY: Int
        ) {
            with(articleView) {
                val smAdInViewport =
                    sponsoredMomentsAdView?.isSMAdInViewport() ?: false
                val gamAdInViewport = gamAdView?.isSMAdInViewport() ?: false

                // Uses the capped visible-bottom percentage. The banner shows only past 50 percent
                // with neither ad in view.
                var progress = scrollProgress.first
                if (nextArticleBannerShown) {
                    binding.articleUiSdkNextArticleBanner.visibility =
                        if (!smAdInViewport && !gamAdInViewport && progress > 50) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                // The tag caches the current style so the drawable is reloaded only when the style
                // changes. At scrollY 0 with no hero media the background turns transparent. Any
                // other offset restores the back-button drawable. At the top with hero media
                // visible the previous style stays.
                if (!is360Layout) {
                    val backButton = binding.articleUiSdkBackButton

                    backButton.toVisibleOrGone(featureConfig.backButtonEnabled)

                    if (scrollY == 0) {
                        if (backButton.tag != android.R.color.transparent && !isHeroMediaVisible) {
                            backButton.tag = android.R.color.transparent
                            applyBackButtonStyle(
                                backButton,
                                true
                            )
                        }
                    } else {
                        if (backButton.tag != R.drawable.article_ui_sdk_back_button) {
                            backButton.tag = R.drawable.article_ui_sdk_back_button
                            applyBackButtonStyle(
                                backButton,
                                false
                            )
                        }
                    }
                }

                val largeUpsellIsVisibleOnScreen =
                    headerUpsellContainer?.isVisibleOnScreen() ?: false

                // At the top of the page, hide the engagement bar crypto upsell
                if (scrollPercentage == 0) {
                    engagementBarState?.hideEngagementBarCryptoUpsell(largeUpsellIsVisibleOnScreen)
                }

                // Only while the bar is not VISIBLE. Past 90 percent by scrollPercentage, with no
                // ad in view, the bar is requested as if scrolling up.
                if (binding.articleUiSdkEngagementBar.visibility != View.VISIBLE) {
                    // Show the engagement bar near the end unless an ad is in view
                    showEngagementBarOnScroll =
                        !smAdInViewport && !gamAdInViewport && scrollPercentage > 90

                    if (showEngagementBarOnScroll) {
                        updateEngagementBarState(true)
                    }
                }

                // Once 100 is reached it is reported as 100 from then on. Values are sent only
                // when they differ from the last one sent: 97, then 100, then a scroll back to 60
                // reports 100 once and nothing after that.
                if (binding.articleUiSdkScrollView.childCount > 0) {
                    if (!reachedFullProgress) {
                        if (progress >= 100) {
                            reachedFullProgress = true
                        }
                    } else {
                        progress = 100
                    }

                    articleContent?.let {
                        if (lastReportedProgress != progress) {
                            lastReportedProgress = progress

                            articleActionListener?.get()?.onArticleViewScrolled(
                                progress,
                                it,
                                context
                            )
                        }
                    }
                }
            }
        }

        /**
         * A true flag selects a transparent background and false selects the back-button drawable.
         * Under the isGtAmerica theme the background is tinted only when it is a GradientDrawable.
         * Other drawables are left untouched by the safe cast.
         */
        private fun applyBackButtonStyle(
            backButton: ImageView,
            isHeroMediaVisible: Boolean
        ) {
            val resource = if (isHeroMediaVisible) {
                android.R.color.transparent
            } else {
                R.drawable.article_ui_sdk_back_button
            }
            backButton.background = ContextCompat.getDrawable(
                backButton.context,
                resource
            )
            if (ThemeDelegate.isGtAmerica) {
                val colorValue = ContextCompat.getColor(
                    backButton.context,
                    R.color.article_ui_sdk_gt_america_back_button_background_color
                )
                try {
                    (backButton.background as? GradientDrawable)?.setColor(colorValue)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
