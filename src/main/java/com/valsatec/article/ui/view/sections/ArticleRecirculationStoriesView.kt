/*
 * Shows a list of recirculation stories (related, read-more or additional) inside a
 * ConstraintLayout Flow, with ad cells mixed in, and reports which cells are on screen. Binding is
 * deferred: bind posts bindAfterDelay, which picks the stories config for the module type, creates
 * the ad views once, and then either binds stories the article already carries or observes them
 * from RelatedStoriesViewModel through dataObserver. bindStories fills storyViews, inserts ads at
 * configured indices and hands the list to buildViews, which lays it out as one column in portrait
 * and two in landscape. reportStoryView reads storyViews, featureConfig and measuredHeight to map
 * a visible band of the section onto rows.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import androidx.core.text.TypefaceApi28
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.config.RelatedStoriesCustomViewStyle
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig
import com.valsatec.article.ui.constants.RelatedStoryHeaderTheme
import com.valsatec.article.ui.extensions.safeAdd
import com.valsatec.article.ui.fragment.RelatedStoriesViewModel
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IRelatedStoriesViewDelegate
import com.valsatec.article.ui.utils.RelatedSectionTrackingHelper
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryAdView
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryItemView
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Section view for one module type, selected by moduleType and checked by string comparison
 * throughout; adsEnabled false prevents any ad view from being created.
 */
class ArticleRecirculationStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val moduleType: String = "MODULE_TYPE_RELATED_STORIES",
    val viewConfig: ArticleViewConfig,
    val adsEnabled: Boolean = true
) : ArticleSectionView(context, attrs, defStyleAttr), RelatedStoryAdView.AdListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(
        context,
        attrs,
        defStyleAttr,
        "MODULE_TYPE_RELATED_STORIES",
        ArticleViewConfig()
    )

    /**
     * Read-more list id passed to the view model; only replaced when the article carries a
     * non-null id, so an earlier value survives a rebind.
     */
    private var readMoreListId: String? = null
    /**
     * Height of the header text in pixels, captured before draw in buildViews and used by
     * reportStoryView as the header's share of the section height.
     */
    private var measuredHeight: Int = 0
    /**
     * Must be set by the init runnable before observeData reads it; it is only set when the
     * context is a LifecycleOwner.
     */
    internal lateinit var lifecycleOwner: WeakReference<LifecycleOwner>
    internal var viewModel: RelatedStoriesViewModel? = null
    /**
     * Guards ad creation under synchronized(this) so ad views are built at most once per instance,
     * even if bind runs again with another config.
     */
    private var adsInitialized = false
    private var featureConfig: RelatedStoriesFeatureConfig? = null
    private var viewDelegateRef: WeakReference<IRelatedStoriesViewDelegate>? = null
    private var topDivider: View? = null
    private var headerIconView: View? = null
    private var headerTextView: TextView? = null
    lateinit var viewActionListener: WeakReference<IArticleActionListener>
    private var storyFlow: Flow? = null
    private var adView: RelatedStoryAdView? = null
    /**
     * Ad views for multi-ad mode, indexed in the order their positions are computed in
     * bindStories.
     */
    private var adViews: ArrayList<RelatedStoryAdView>? = null
    /**
     * Section position passed to story and ad views; falls back to 1 when bind gives no position.
     */
    private var sectionIndex: Int? = 1

    private val adPositionEnabled = true

    /**
     * Cells in display order, stories plus inserted ads; shared by bindStories, buildViews,
     * reportStoryView and the ad callbacks.
     */
    private val storyViews: ArrayList<View> = ArrayList()
    internal var stories: List<ArticleContent> = emptyList()
    private val trackingHelper: RelatedSectionTrackingHelper = RelatedSectionTrackingHelper()
    /**
     * True when the ad frequency is 1; then only adView is used, otherwise only adViews.
     */
    private var singleAdMode = true

    private val orientation: Int get() = context.resources.configuration.orientation

    /**
     * In landscape the single ad is inserted only when at least this many story cells exist.
     */
    private val minStoriesForAd = 3
    /**
     * Cells per row in landscape; also divides the screen width to size each cell.
     */
    private val landscapeColumns = 2

    /**
     * Both this runnable and the one posted by bind wait 10 ms; observeData depends on
     * lifecycleOwner and viewModel having been set here first.
     */
    init {
        // Set up the lifecycle owner and the view model of the host after construction
        postDelayed({
            (context as? LifecycleOwner)?.let { owner ->
                lifecycleOwner = WeakReference(owner)
            }
            (context as? ViewModelStoreOwner)?.let { owner ->
                viewModel = ViewModelProvider(owner)[RelatedStoriesViewModel::class.java]
            }
        }, 10)
    }

    /**
     * Does the real binding work for bind: chooses the stories config, sets up ads once, then
     * binds stories directly or starts observing them.
     */
    private fun bindAfterDelay(
        article: ArticleContent,
        config: ArticleViewConfig,
        actionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        position: Int?
    ) {
        ViewUtils.logDebug("ViewLoadTime", "ArticleRecirculationStoriesView bind: module type: $moduleType")
        super.bind(article, config, actionListener, fragment, position)
        // A null position defaults to section index 1.
        sectionIndex = position ?: 1

        // Read-more and related modules have their own configs; every other module type uses the
        // additional stories config.
        val storiesConfig = when (moduleType) {
            "MODULE_TYPE_READ_MORE_STORIES" -> config.featureConfig.readMoreStoriesConfig
            "MODULE_TYPE_RELATED_STORIES" -> config.featureConfig.recirculationStoriesConfig
            else -> config.featureConfig.additionalStoriesConfig
        }

        featureConfig = storiesConfig.featureConfig

        // Ads are set up unless the ViewUtils check disables them for this article or adsEnabled
        // is false.
        if (!(ViewUtils.disableGeminiAdsForY4C(article, config.featureConfig) || !adsEnabled)) {
            val featureConfig = featureConfig
            val adMeta = article.adMeta
            synchronized(this) {
                if (featureConfig != null && !adsInitialized) {
                    // Set before the enabled and unit checks, so a disabled or blank ad config
                    // still blocks ad creation on later binds.
                    adsInitialized = true

                    val enabled = featureConfig.adConfig.enabled
                    val adUnit = featureConfig.adConfig.unitName
                    val frequency = featureConfig.adConfig.frequency

                    // Frequency 1 means a single ad; any other frequency builds a list of ads
                    // spaced by that frequency.
                    singleAdMode = frequency == 1

                    if (enabled && adUnit.isNotBlank()) {
                        // The sports redesign layout overrides the configured custom ad layout.
                        val layoutId = if (featureConfig.sportsCellsRedesign) R.layout.article_ui_sdk_related_ad_v2 else featureConfig.adConfig.customAdLayoutId

                        if (singleAdMode) {
                            adView = RelatedStoryAdView(context, customAdLayoutId = layoutId).apply {
                                initAdPlacement(adUnit, featureConfig.adConfig, adMeta)
                            }
                        } else {
                            // Ads that fit in ten slots from the first position: position 2 and
                            // frequency 3 give (8 / 3) + 1 = 3 ads. Integer division drops the
                            // remainder.
                            val numOfAds = ((10 - featureConfig.adConfig.position) / featureConfig.adConfig.frequency) + 1
                            repeat(numOfAds) { i ->
                                RelatedStoryAdView(context, sportsCellsRedesign = featureConfig.sportsCellsRedesign, customAdLayoutId = layoutId).apply {
                                    initAdPlacement(adUnit, featureConfig.adConfig, adMeta)
                                    if (i == 0) {
                                        // The list is only allocated when the first ad is created,
                                        // so adViews stays null when no ads are built.
                                        adViews = ArrayList()
                                    }
                                    adViews!! += this
                                }
                            }
                        }
                    }
                }
            }
        }

        // we can bind right away if we have provided the stories to us already
        // don't fetch them anymore
        if (moduleType == "MODULE_TYPE_RELATED_STORIES" && article.recirculationStories.isNotEmpty()) {
            // bindStories reads uuid with a non-null assertion, so uuid must already be set on
            // this path.
            bindStories(article.recirculationStories)
        } else {
            // Stories must be fetched: the content id and list id are recorded, then the view
            // model is observed and the header is styled.
            launch {
                uuid = article.uuid

                if (article.readMoreListId != null) {
                    readMoreListId = article.readMoreListId
                }

                // Without a content id nothing can be requested, so the whole section is hidden.
                if (!uuid.isNullOrEmpty()) {
                    featureConfig = storiesConfig.featureConfig

                    if (featureConfig?.viewDelegate != null) {
                        // Kept as a weak reference; bindStories asks the delegate for custom story
                        // views while it is still reachable.
                        viewDelegateRef = WeakReference(featureConfig?.viewDelegate)
                    }

                    val requestConfig = storiesConfig.networkConfig?.articleRequestConfig
                    // Observation only starts when the config has a request config; header styling
                    // below happens either way.
                    observeData(uuid, readMoreListId, requestConfig)
                    updateHeaderLabel(moduleType, featureConfig?.viewHeaderLabel)
                    featureConfig?.headerTheme?.let { theme ->
                        applyHeaderTheme(theme)
                    }
                    featureConfig?.let { featureConfig ->
                        applyHeaderDivider(featureConfig.headerDividerRedesign)
                    }
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reattaches dataObserver to the view model's stories stream for this module and content id.
     */
    private fun observeData(
        uuid: String?,
        readMoreId: String?,
        requestConfig: NCPRequestConfig?
    ) {
        // The stream looked up with the extra false argument is the one the observer is detached
        // from here and in onDetachedFromWindow, so a rebind does not keep the old registration.
        uuid?.let { contentId ->
            viewModel?.getRelatedStories(moduleType, contentId, null, null, false)?.removeObserver(dataObserver)
        }

        // If the lifecycle owner has been collected, the weak reference yields null and nothing is
        // observed.
        if (requestConfig != null && uuid != null) {
            lifecycleOwner.get()?.let { lifeCycleOwner ->
                viewModel?.getRelatedStories(moduleType, uuid, readMoreId, requestConfig)?.observe(lifeCycleOwner, dataObserver)
            }
        }
    }

    /**
     * Shows or hides the header icon and paints it from the custom style map or the default color
     * resource.
     */
    private fun setStoriesDecoration(featureConfig: RelatedStoriesFeatureConfig) {
        headerIconView?.visibility =
            if (featureConfig.viewHeaderIconEnabled) View.VISIBLE else View.GONE

        // The map value is used as a resource id passed to getDrawable, so it must name a drawable
        // or color resource.
        val background = featureConfig.customViewStyle[RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR]
            ?: R.color.article_ui_sdk_recirc_title_decoration_color

        headerIconView?.background = ContextCompat.getDrawable(context, background)
    }

    /**
     * Rebuilds the child list and the Flow layout from the given cells; called after binding and
     * whenever orientation or ad visibility changes.
     */
    fun buildViews(storyViews: ArrayList<View>) {
        // Drops the cells from the Flow's references before the children are cleared, so no
        // reference to a removed view remains.
        storyViews.forEach { storyView ->
            storyFlow?.let { it.removeView(storyView) }
        }

        // Everything is re-added below in a fixed order: divider, icon, header, Flow, then the
        // cells.
        removeAllViews()

        topDivider?.let { addView(it) }
        headerIconView?.let { addView(it) }
        headerTextView?.let { addView(it) }
        storyFlow?.let { addView(it) }

        headerTextView?.let { textView ->
            OneShotPreDrawListener.add(textView) {
                // Measures with unspecified size constraints just before drawing so measuredHeight
                // holds the header's natural height.
                textView.measure(0, 0)
                measuredHeight = textView.measuredHeight
            }
        }

        // Flow only arranges views that are children of the same ConstraintLayout, so each cell is
        // added both as a child and as a Flow reference.
        storyViews.forEach { storyView ->
            addView(storyView)
            storyFlow?.addView(storyView)
        }

        // hide divider from last story
        val lastStoryView = storyViews.lastOrNull()
        // Only the built-in item view exposes cellDivider; a trailing ad or delegate view keeps
        // its look.
        if (lastStoryView is RelatedStoryItemView) {
            lastStoryView.cellDivider?.visibility = View.GONE
        }

        // Portrait: one full-width cell per row stacked vertically.
        if (!with(ViewUtils) { isLandscape() }) {
            storyFlow?.setOrientation(Flow.VERTICAL)
            storyFlow?.setMaxElementsWrap(1)
            storyFlow?.setWrapMode(Flow.WRAP_NONE)
            storyViews.forEach { storyView ->
                storyView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            storyFlow?.setOrientation(Flow.HORIZONTAL)
            storyFlow?.setMaxElementsWrap(landscapeColumns)
            storyFlow?.setWrapMode(Flow.WRAP_ALIGNED)
            // Landscape cells share the screen width, for example 1080 / 2 = 540 pixels each.
            val width = with(ViewUtils) { getScreenWidth() } / landscapeColumns
            storyViews.forEach { storyView ->
                storyView.layoutParams = ConstraintLayout.LayoutParams(
                    width,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    /**
     * Binding is deferred by 10 ms; the position argument becomes the section index.
     */
    override fun bind(content: ArticleContent, articleViewConfig: ArticleViewConfig, articleActionListener: WeakReference<IArticleActionListener>?, fragment: Fragment?, sectionIndex: Int?) {
        postDelayed({
            bindAfterDelay(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        }, 10)
    }

    // Binds the given stories together with the configured ad views.
    public fun bindStories(stories: List<ArticleContent>) {
        // Stored before the empty check, so an empty list also replaces the earlier stories.
        this.stories = stories

        // Throws if no content id has been set yet.
        val uuid = this.uuid!!
        val featureConfig = featureConfig ?: RelatedStoriesFeatureConfig()
        val viewActionListener = viewActionListener
        // A copy, so the per-story request ids written below do not change the inherited map until
        // it is assigned back.
        val trackingParams = additionalTrackingParams.toMutableMap()
        val sectionIndex = sectionIndex

        this.uuid = uuid
        this.featureConfig = featureConfig
        this.additionalTrackingParams = trackingParams
        this.sectionIndex = sectionIndex ?: 1

        // Cells are rebuilt from scratch on every call.
        storyViews.clear()

        // add story views
        if (!stories.isNullOrEmpty()) {
            setStoriesDecoration(featureConfig)
            // store stories
            this.stories = stories

            // iterate through elements
            stories.forEachIndexed { i, story ->
                val storyView = viewDelegateRef?.get()?.getView(context)
                    ?: RelatedStoryItemView(
                        context,
                        storyLayout = featureConfig.customStoryLayoutId,
                        redesignCell = featureConfig.sportsCellsRedesign
                    )

                // The same map goes to every cell; after the loop "_rid" holds the last non-null
                // request id, which is what the ads receive.
                story.requestId?.let { storyRequestId ->
                    trackingParams["_rid"] = storyRequestId
                }

                storyView.bindStory(story, stories, featureConfig, viewActionListener, moduleType, i, sectionIndex, trackingParams)
                storyViews.add(storyView)
            }

            // add ad after the number of views specified in featureConfig
            if (singleAdMode) {
                // single ad view
                adView?.let { adView ->
                    // In landscape mode the ad is only shown with at least minStoriesForAd items.
                    if (!with(ViewUtils) { isLandscape() } || storyViews.size >= minStoriesForAd) {
                        val position = featureConfig.adConfig.position
                        adView.bind(sectionIndex ?: 1, trackingParams, this, viewActionListener, moduleType)

                        if (featureConfig.adConfig.taboolaAdEnabled) {
                            adView.setPadding(
                                resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_header_left_right_padding),
                                resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_top_bottom_half_margin),
                                resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_header_left_right_padding),
                                resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_top_bottom_half_margin)
                            )
                        }

                        // Inserted at the configured index among the story cells.
                        storyViews.safeAdd(position, adView)
                    }
                }
            } else {
                // multi ad views
                adViews?.let { adViews ->
                    for (i in adViews.indices) {
                        val adView = adViews[i]
                        // first ad should be displayed at config.adConfig.position
                        var position = featureConfig.adConfig.position
                        if (i != 0) {
                            position += (i * (featureConfig.adConfig.frequency + 1))
                        }

                        // Position could have shifted since the number of rendered items depends
                        // on the number of the story items provided to this view + AD items
                        if (position < storyViews.size) {
                            adView.bind(sectionIndex ?: 1, trackingParams, this, viewActionListener, moduleType)

                            // Unlike single-ad mode, padding here follows the ad manager
                            // singleton's flag, not the feature config.
                            if (SMAdManager.getInstance().isTaboolaSupportEnabled) {
                                adView.setPadding(
                                    resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_header_left_right_padding),
                                    resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_top_bottom_half_margin),
                                    resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_header_left_right_padding),
                                    resources.getDimensionPixelSize(R.dimen.article_ui_sdk_related_top_bottom_half_margin)
                                )
                            }

                            storyViews.safeAdd(position, adView)
                        }
                    }
                }
            }

            buildViews(storyViews)
            visibility = View.VISIBLE
        } else {
            // hide view if no stories are available
            visibility = View.GONE
        }
        // Header label, theme and divider are reapplied even when the list is empty.
        updateHeaderLabel(moduleType, featureConfig.viewHeaderLabel)
        featureConfig.headerTheme?.let { theme ->
            applyHeaderTheme(theme)
        }
        featureConfig.let { featureConfig ->
            applyHeaderDivider(featureConfig.headerDividerRedesign)
        }
        // Final visibility depends only on whether the list is empty.
        visibility = if (stories.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun applyHeaderTheme(headerTheme: RelatedStoryHeaderTheme) {
        // API 28 and later load the font through the resources directly; older versions go through
        // the compat loader.
        headerTextView?.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypefaceApi28.create(resources.getFont(headerTheme.headerFont))
        } else {
            TypefaceCompat.create(
                context,
                ResourcesCompat.getFont(context, headerTheme.headerFont),
                900
            )
        }
        if (ThemeUtils.isNightMode(context)) {
            // Color.parseColor throws IllegalArgumentException when the theme's color string
            // cannot be parsed.
            headerTextView?.setTextColor(Color.parseColor(headerTheme.headerDarkColor))
        } else {
            headerTextView?.setTextColor(Color.parseColor(headerTheme.headerLightColor))
        }
        headerTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTheme.headerFontSize)
        // A line height of 0 leaves the default spacing.
        if (headerTheme.headerLineHeight != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                headerTextView?.setLineHeight(headerTheme.headerLineHeight)
            } else {
                // applyDimension with the pixel unit returns the value unchanged, so it is added
                // as raw pixels of spacing with a multiplier of 1.
                headerTextView?.setLineSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        headerTheme.headerLineHeight.toFloat(),
                        resources.displayMetrics
                    ),
                    1f
                )
            }
        }
    }

    private fun applyHeaderDivider(headerDividerRedesign: Boolean) {
        if (headerDividerRedesign) {
            // Layout params heights are in pixels, so this is 10 raw pixels, not scaled by
            // density.
            topDivider?.layoutParams?.height = 10

            if (ThemeUtils.isNightMode(context)) {
                topDivider?.setBackgroundColor(Color.parseColor("#1D2228"))
            } else {
                topDivider?.setBackgroundColor(Color.parseColor("#F0F3F5"))
            }
        }
    }

    /**
     * A non-blank label from the config wins; otherwise only the read-more module gets its string
     * resource, and other modules keep the existing text.
     */
    private fun updateHeaderLabel(moduleType: String, headerLabel: String?) {
        if (!headerLabel.isNullOrBlank()) {
            headerTextView?.text = headerLabel
        } else {
            if (moduleType == "MODULE_TYPE_READ_MORE_STORIES") {
                headerTextView?.text = resources.getString(R.string.article_ui_sdk_read_more_stories)
            }
        }
    }

    /**
     * Built with this view and used as the same observer instance for every attach and detach.
     */
    private val dataObserver = RelatedStoriesObserver(this)

    /**
     * In landscape, when an ad hides or becomes ready, the two-column grid is rebuilt; portrait is
     * not rebuilt.
     */
    override fun onAdHide() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildViews(storyViews)
        }
    }

    override fun onAdReady() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildViews(storyViews)
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackingHelper.startVisibilityTracking(this)
    }

    override fun onDestroy() {
        viewDelegateRef?.get()?.onDestroy()
        super.onDestroy()
    }

    public override fun onDetachedFromWindow() {
        // Detaches from the same stream that observeData detaches from, so a detached view no
        // longer receives stories.
        uuid?.let { contentId ->
            viewModel?.getRelatedStories(moduleType, contentId, null, null, false)
                ?.removeObserver(dataObserver)
        }
        trackingHelper.stopVisibilityTracking()
        super.onDetachedFromWindow()
    }

    override fun onOrientationChanged() {
        refreshView("MODULE_VIEW_ORIENTATION_CHANGED")
    }


    fun refreshAds() {
        refreshView("MODULE_VIEW_REFRESH_AD")
    }

    /**
     * The argument is an action key, not an Android Context; unknown keys are ignored.
     */
    internal fun refreshView(context: String) {
        when (context) {
            "MODULE_VIEW_REFRESH_AD" -> {
                // Refreshes only the ads that match the current mode.
                if (singleAdMode) {
                    adView?.refreshAd()
                } else {
                    adViews?.forEach { adView -> adView.refreshAd() }
                }
            }
            "MODULE_VIEW_ORIENTATION_CHANGED" -> {
                buildViews(storyViews)
            }

            "MODULE_VIEW_REMOVE_AD" -> {
                // No op
            }
        }
    }

    /**
     * Reports impressions for cells whose share of the section overlaps the visible band described
     * by vSet.
     */
    fun reportStoryView(vSet: ViewUtils.VisibilitySet) {
        // With no cells there is nothing to divide the height by, so it returns early.
        if (storyViews.isEmpty()) return

        // -1 stands for no feature config.
        val adPosition = featureConfig?.adConfig?.position ?: -1
        var needDeleteAd = adPosition == -1
        // Each ad view overwrites the flag, so with several ads the last one's hidden state
        // decides.
        storyViews.forEach { view ->
            if (view is RelatedStoryAdView) {
                needDeleteAd = view.isHidden
            }
        }

        var totalStoriesCount = storyViews.size
        if (!adPositionEnabled) {
            needDeleteAd = false
        }
        // A hidden ad takes no height, so it does not count toward the cells sharing the section.
        if (needDeleteAd) {
            totalStoriesCount--
        }
        // Header height as a percent of total height: 100 px of 1000 px gives 10.
        val storyTop = measuredHeight / vSet.totalHeight.toFloat() * 100
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // With header 10 and 6 cells each cell takes (100 - 10) / 6 = 15 percent.
            val percentPerStory = (100 - storyTop) / totalStoriesCount
            storyViews.forEachIndexed { i, storyView ->
                val viewIndex = if (!needDeleteAd || i < adPosition) i else (i - 1)
                val storyTopPercent = storyTop + viewIndex * percentPerStory
                val storyBottomPercent = storyTop + (viewIndex + 1) * percentPerStory
                // A cell overlaps the band when it ends below its top and starts above its bottom:
                // with percentAbove 20 and visiblePercent 30, cell 0 (10 to 25) counts and cell 3
                // (55 to 70) does not.
                if (storyBottomPercent >= vSet.percentAbove && storyTopPercent <= vSet.percentAbove + vSet.visiblePercent) {
                    when (storyView) {
                        is RelatedStoryItemView -> {
                            // Item cells report with their list index, not their shifted slot.
                            storyView.reportView(i)
                        }
                        is RelatedStoryAdView -> {
                            if (!storyView.isHidden) {
                                storyView.reportView(i)
                            }
                        }
                    }
                }
            }
        } else {
            // Rows are counted by rounding up: 5 cells give 2 pairs plus 1, so 3 rows.
            var pairCount = totalStoriesCount / 2
            val rest = totalStoriesCount % 2
            if (rest > 0) {
                pairCount++
            }
            // With header 10 and 3 rows each row takes 30 percent.
            val percentPerPair = (100 - storyTop) / pairCount
            var i = 0
            while (i < pairCount) {
                val nextRow = i + 1
                val storyTopPercent = storyTop + i * percentPerPair
                val storyBottomPercent = storyTop + (i + 1) * percentPerPair
                // Rows outside the visible band are skipped.
                if (!(storyBottomPercent >= vSet.percentAbove && storyTopPercent <= vSet.percentAbove + vSet.visiblePercent)) {
                    i = nextRow
                    continue
                }
                // Row i reports storyViews[2 * i] and storyViews[2 * i + 1]. With 5 views, row 0
                // reports indices 0 and 1.
                var index1 = 2 * i
                var index2 = index1 + 1
                if (needDeleteAd) {
                    // The hidden ad takes no cell, so views from its position on shift by one.
                    if (index1 >= adPosition) {
                        index1++
                    }
                    if (index2 >= adPosition) {
                        index2++
                    }
                }
                // The last row may be half full, and the shift for a hidden ad can push indices
                // past the end, so each index is bounds-checked.
                if (index1 <= storyViews.size - 1) {
                    val view = storyViews[index1]
                    when (view) {
                        is RelatedStoryItemView -> {
                            view.reportView(index1)
                        }
                        is RelatedStoryAdView -> {
                            // Hidden ads are never reported.
                            if (!view.isHidden) {
                                view.reportView(index1)
                            }
                        }
                    }
                }
                if (index2 <= storyViews.size - 1) {
                    val view = storyViews[index2]
                    when (view) {
                        is RelatedStoryItemView -> {
                            view.reportView(index2)
                        }
                        is RelatedStoryAdView -> {
                            if (!view.isHidden) {
                                view.reportView(index2)
                            }
                        }
                    }
                }
                i = nextRow
            }
        }
    }
}
