/*
 * Shows a sponsored-moments ad inside an article by connecting an ad placement to a Compose
 * container. bind decides whether the article may carry the ad and sizes the view. initAdPlacement
 * builds the placement config and registers this view as its callback. When the placement reports
 * readiness through onAdReady, the view picks a container, fetches the ad view and hands it to
 * onAdShow, which embeds it through an AndroidView. hideAd is a permanent off switch set only by
 * onAdHide, while onAdHideTransient collapses the view without setting it, so a later ready event
 * or a rotation to portrait can still show the ad.
 */
package com.valsatec.article.ui.view.sections.compose.ads

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkSmAdComposeViewBinding
import com.valsatec.article.ui.extensions.updateOrCreateLayoutParams
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.CommonDisplayUtils
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.ArticleAdView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.share.crashmanager.YCrashManager

import java.lang.ref.WeakReference

/**
 * nestedScrollView, when set, becomes the ad container for ads that are not large cards.
 * onSMAdShown reports true when content is shown and false on every hide path; it has no default,
 * so callers must pass it even when it is null.
 */
@SuppressLint("ViewConstructor")
open class ArticleSponsoredMomentsAdComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal open var nestedScrollView: NestedScrollView? = null,
    internal open var onSMAdShown: ((isAdShown: Boolean) -> Unit)?
) : ArticleAdView(context, attrs, defStyleAttr) {
    /**
     * Inflating with this view as the root attaches the binding's layout, including
     * smAdComposeView, directly to this view.
     */
    private val binding = ArticleUiSdkSmAdComposeViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Copied from the feature config in bind; when true, onAdReady overlays a debug view carrying
     * the ad's creative id.
     */
    internal var debugMode = false
    /**
     * Once set by onAdHide, it is never cleared in this class, so bind, onAdReady and onAdShow all
     * refuse to show the ad afterwards.
     */
    internal var hideAd = false
    /**
     * Set in onAdReady before onAdShow runs, because onAdShow and onOrientationChanged both
     * require it.
     */
    internal var isAdReady = false
    /**
     * Reused by isSMAdInViewport, so no new rectangle is allocated on each check.
     */
    private val visibleRect = Rect()

    /**
     * Calculate the y-offset of the sm ad placement, if the status bar is transparent, set to 0, otherwise set to the negative value of the status bar height.
     */
    private val yOffset: Int
        get() = if (CommonDisplayUtils.isStatusBarTransparent(context)) 0 else -CommonDisplayUtils.getStatusBarHeightPixels(context)

    /**
     * Read from the current configuration on every access, so it reflects the latest rotation.
     */
    internal val orientation: Int
        get() = resources.configuration.orientation

    private fun setContent(view: View) = with(binding) {
        // The composition is disposed when the view tree's lifecycle owner is destroyed rather
        // than when the view detaches, so it survives detach and reattach.
        smAdComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        smAdComposeView.setContent {
            SponsoredMomentAdView(view = view)
        }
    }

    @Composable
    internal fun SponsoredMomentAdView(view: View) {
        val composableContext = LocalContext.current
        // remember keeps one container across recompositions, while the apply block below
        // reassigns its layout params on each one.
        val constraintLayout = remember {
            ConstraintLayout(composableContext)
        }.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Keyed on the view, so the effect re-runs only when a different ad view is passed in.
        LaunchedEffect(key1 = view) {
            // Before adding AdView to the constraint layout, check if the AdView has any parent, if yes, remove the AdView from its existing parent to avoid crashing
            (view.parent as? ViewGroup)?.let {
                it.removeView(view)
            }
            constraintLayout.addView(view)
        }

        // The factory returns the remembered container, so AndroidView hosts the same layout that
        // the effect fills.
        AndroidView(factory = {
            constraintLayout
        })
    }

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        debugMode = articleViewConfig.featureConfig.debugMode
        // External articles may carry the ad only when the waterfall ad is enabled; otherwise the
        // ad is hidden for good.
        val isExternalArticleWithWaterfallEnabled =
            articleViewConfig.featureConfig.adsConfig.externalArticleWaterfallAd
        if (ContentUtils.isExternalArticle(content) && !isExternalArticleWithWaterfallEnabled) {
            onAdHide()
            return
        }
        // The view is sized only when the ad is ready and not hidden, and only if the engagement
        // bar is off or animated. A static bar is handled by the CTA bottom margin set in
        // initAdPlacement.
        if (!hideAd && isAdReady && (!articleViewConfig.featureConfig.engagementBarConfig.enabled || articleViewConfig.featureConfig.engagementBarAnimationEnabled)) {
            // Large cards wrap their content. Otherwise the placement's reported height is used,
            // and if the placement is null the full screen height is used, for example 2400 px on
            // a 2400 px tall display.
            val height = if (smAdPlacement?.isLargeCard == true)
                ViewGroup.LayoutParams.WRAP_CONTENT else
                smAdPlacement?.getAdHeight(
                    false,
                null
                ) ?: resources.displayMetrics.heightPixels
            updateOrCreateLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    @VisibleForTesting
    internal fun getPageContextParams(adLocation: String, url: String): HashMap<String, ArrayList<String>> {
        // Each key maps to a one-element list, and pct is always "story". For example, ("top", "")
        // yields loc=[top], pct=[story], url=[""].
        return hashMapOf<String, ArrayList<String>>().apply {
            put("loc", arrayListOf(adLocation))
            put("pct", arrayListOf("story"))
            put("url", arrayListOf(url))
        }
    }

    /**
     * Initialize the sm ad placement config to assign to sm ad placement
     *
     * @param featureConfig ArticleUISDk featureConfig
     * @param content ArticleUISDk content object
     * @param adUnitName sm ad unit name, the configured one is used when blank
     * @param adPosition ad position, set when multiple ads are enabled
     * @param adLocation ad location passed in the page context params
     */
    open fun initAdPlacement(
        featureConfig: FeatureConfig,
        content: ArticleContent,
        adUnitName: String = "",
        adPosition: Int = 0,
        adLocation: String = ""
    ) {
        val adsConfig = featureConfig.adsConfig
        // A blank or whitespace-only argument falls back to the configured unit name.
        val smAdUnitName = adUnitName.ifBlank { adsConfig.sponsoredMomentsAdUnitName }
        // The gate checks the configured unit name, not smAdUnitName, so a non-blank adUnitName
        // still needs a non-blank configured name. Non-external articles can pass only through the
        // first clause.
        if (adsConfig.adsEnabled &&
            ((adsConfig.sponsoredMomentsAdEnabled && adsConfig.sponsoredMomentsAdUnitName.isNotBlank()) ||
                (ContentUtils.isExternalArticle(content) && adsConfig.externalArticleWaterfallAd && adsConfig.waterfallAdUnitName.isNotBlank()))
        ) {
            val adMeta = content.adMeta
            val adConfig = SMAdPlacementConfig.Builder()
                .setAdPlacementCallback(this)
            if (featureConfig.multiAdsEnabled) {
                adConfig.setAdPosition(adPosition)
                // A null article link is sent as an empty url.
                adConfig.setPageContextParams(getPageContextParams(adLocation, content.link.orEmpty()))
            }
            // An external article that passes the gate only through the sponsored-moments clause
            // gets no unit string set on the builder.
            if (ContentUtils.isExternalArticle(content)) {
                if (adsConfig.externalArticleWaterfallAd && adsConfig.waterfallAdUnitName.isNotBlank()) {
                    adConfig.setAdUnitString(adsConfig.waterfallAdUnitName)
                }
            } else {
                // When both flags are on, the waterfall unit is passed as a second unit string;
                // its name is not checked for blankness here.
                if (adsConfig.sponsoredMomentsAdEnabled && adsConfig.waterfallAdEnabled) {
                    adConfig.setAdUnitString(smAdUnitName, adsConfig.waterfallAdUnitName)
                } else {
                    adConfig.setAdUnitString(smAdUnitName)
                }
            }
            adConfig.setYOffset(yOffset).setCTAMarginParams(
                ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.MATCH_PARENT
                ).also {
                    // The bottom margin matches the engagement bar height only when the bar is
                    // shown without animation, the same case in which bind skips sizing.
                    it.bottomMargin =
                        if (featureConfig.engagementBarConfig.enabled && !featureConfig.engagementBarAnimationEnabled) {
                            resources.getDimensionPixelSize(R.dimen.article_ui_sdk_engagement_bar_height)
                        } else {
                            0
                        }
                })
                .setArticleAdMeta(adMeta)
                .setEnableRefillAdIfBelowLimit(false)
                .setEnableGamAdPlaceholder(true)

            // onAdReady and onAdShow both hide the ad while this config is still null.
            smAdPlacementConfig = adConfig.createAdPlacementConfig()
            // If smAdPlacement is null, the safe call skips init and no ad events follow from
            // here.
            smAdPlacement?.init(smAdPlacementConfig)
        } else onAdHide()
    }

    /**
     * Check if the sponsored moments ad view is within the viewport of the screen
     *
     * @return A boolean indicating if the top of the sm ad view lies within the visible screen area
     */
    fun isSMAdInViewport(): Boolean {
        if (hideAd || smAdPlacement?.isLargeCard == true) return false
        // If the status bar is opaque and 63 px high, the property is -63, so the top must be at
        // least 64 and below the screen height. If the status bar is transparent, the lower bound
        // is 1.
        val yOffset = 1 - this.yOffset
        val yLimit = resources.displayMetrics.heightPixels
        // Check if the available opportunity is within the viewport of the screen
        smAdPlacement?.getGlobalVisibleRect(visibleRect)
        return ((yOffset <= visibleRect.top) && (visibleRect.top < yLimit))
    }

    override fun onAdHide() {
        // Unlike onAdHideTransient, this setting sticks, so the ad cannot come back afterwards.
        hideAd = true
        onSMAdShown?.invoke(false)
        super.onAdHide()
    }

    /**
     * Notifies the listener that the SMAd is hidden and collapses this view.
     */
    @VisibleForTesting
    internal fun onAdHideTransient() {
        onSMAdShown?.invoke(false)
        // A zero size together with GONE takes the view out of layout, while hideAd stays false so
        // the ad can still reappear.
        updateOrCreateLayoutParams(0, 0)
        visibility = GONE
    }

    override fun onAdReady() {
        // A missing config, a sticky hide, or a refusal from the manager only collapses the view,
        // leaving later ready events free to show it.
        if (hideAd || smAdPlacementConfig == null || !SMAdManager.getInstance().canAdBeShown(smAdPlacementConfig)) {
            onAdHideTransient()
            return
        }
        try {
            // A large card, or a missing scroll view, makes this view the container.
            val adView = if (smAdPlacement?.isLargeCard != true && nestedScrollView != null) {
                smAdPlacement?.getAdForContainer(nestedScrollView)
            } else {
                smAdPlacement?.getAdForContainer(this)
            }
            if (debugMode) {
                // Reads the placement's private current-ad field through reflection. If the field
                // lookup fails, the catch below logs the exception and hides the ad for good.
                val field = SMAdPlacement::class.java.getDeclaredField("mCurrentSMAd")
                field.isAccessible = true
                val currentAd = field.get(smAdPlacement)
                if (currentAd is SMAd) {
                    val debugView = ViewUtils.getSMDebugView(context, currentAd.creativeId)
                    // Constraining all four sides to the parent centres the debug view.
                    debugView.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    addView(debugView)
                }
            }
            // Must be set before onAdShow, which otherwise collapses the view.
            isAdReady = true
            adView?.let { onAdShow(it) }
        } catch (e: Exception) {
            YCrashManager.logHandledException(e)
            onAdHide()
        }
    }

    override fun onAdShow(view: View) {
        // The checks repeat those in onAdReady because this method can also be reached without
        // going through it.
        if (hideAd || !isAdReady || smAdPlacementConfig == null || !SMAdManager.getInstance().canAdBeShown(smAdPlacementConfig)) {
            onAdHideTransient()
            return
        }
        setContent(view)
        visibility = VISIBLE
        onSMAdShown?.invoke(true)
    }

    override fun onDestroy() {
        // Both teardown paths drop the scroll view and the callback, so the view keeps neither
        // after destruction.
        nestedScrollView = null
        onSMAdShown = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        nestedScrollView = null
        onSMAdShown = null
        super.onDestroyView()
    }

    override fun onOrientationChanged() {
        // only show the Sponsored Moments Ad when the device is oriented portrait
        if (orientation == Configuration.ORIENTATION_PORTRAIT  && isAdReady) {
            onAdShow()
        } else {
            onAdHideTransient()
        }
    }

    override fun onResume() {
        super.onResume()
        // The composition holding the ad view is disposed on every resume, after the base class's
        // resume work.
        binding.smAdComposeView.disposeComposition()
    }
}
