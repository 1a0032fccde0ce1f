/*
 * Hosts a pencil ad in an article and renders the fetched ad view through Compose. initAdPlacement
 * stores the ads config, checks the pencil flags and starts the placement, adding Taboola
 * placeholder sizing when it is enabled. The placement's onAdReady callback fetches the ad view,
 * labels large cards and passes the view to onAdShow, which pads this view and hands the ad to
 * PencilAdComposable. Webpage articles are hidden in bind and never shown from onAdReady.
 * adsConfig is set only by initAdPlacement, so the placeholder path in bind and the composed
 * content both depend on it having run first.
 */
package com.valsatec.article.ui.view.sections.compose.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.AdsConfig
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkPencilAdBinding
import com.valsatec.article.ui.databinding.ArticleUiSdkPencilAdComposeBinding
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.ArticleAdView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.lang.ref.WeakReference
import org.json.JSONObject
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valsatec.article.ui.utils.ViewUtils

internal class ArticlePencilAdComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val showDividers: Boolean = false
) : ArticleAdView(
    context, attrs, defStyleAttr
) {
    /**
     * Inflated with this view as parent, so the inner compose view exists from construction
     * onward.
     */
    private val binding: ArticleUiSdkPencilAdComposeBinding =
        ArticleUiSdkPencilAdComposeBinding.inflate(LayoutInflater.from(context), this)
    private var isWebpage = false
    private var adsConfig: AdsConfig? = null

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        // Recorded here because onAdReady refuses to show anything for webpages.
        isWebpage = content.type == ArticleType.WEBPAGE
        if (isWebpage) {
            onAdHide()
        }
        // adsConfig is null until initAdPlacement runs, so calling bind first skips this
        // placeholder fetch.
        if (adsConfig?.taboolaAdPlaceholderEnabled == true) {
            smAdPlacement?.getAdForContainer(this, R.layout.article_ui_sdk_pencil_ad, 0)?.let {
                onAdShow(it)
            }
        }
    }

    fun initAdPlacement(featureConfig: FeatureConfig, adMeta: JSONObject?) {
        adsConfig = featureConfig.adsConfig
        val adsEnabled = adsConfig?.adsEnabled
        val pencilAdEnabled = adsConfig?.pencilAdEnabled
        val pencilAdUnitName = adsConfig?.pencilAdUnitName

        // All three checks must pass; a null config counts as disabled, and in that case the slot
        // is hidden before any config is built.
        if (adsEnabled != true || pencilAdEnabled != true || pencilAdUnitName.isNullOrBlank()) {
            onAdHide()
            return
        }

        val smAdPlacementConfigBuilder = SMAdPlacementConfig.Builder()
            .setAdUnitString(pencilAdUnitName)
            .setArticleAdMeta(adMeta)
            .setAdPlacementCallback(this)
            .setEnableRefillAdIfBelowLimit(false)

        if (adsConfig?.taboolaAdPlaceholderEnabled == true) {
            // A missing width defaults to MATCH_PARENT and a missing height to the pencil
            // placeholder dimension, cut to whole pixels by toInt.
            smAdPlacementConfigBuilder.setTaboolaAdPlaceholderOptions(
                TaboolaUtils.TaboolaPlaceholderOptions(
                    Pair(
                        adsConfig?.taboolaAdPlaceholderSize?.first
                            ?: ViewGroup.LayoutParams.MATCH_PARENT,
                        adsConfig?.taboolaAdPlaceholderSize?.second
                            ?: context.resources.getDimension(R.dimen.article_ui_sdk_taboola_pencil_ad_placeholder_height)
                                .toInt()
                    ),
                    adsConfig?.customTaboolaAdPlaceholderLayoutId
                )
            )
        }
        smAdPlacementConfig = smAdPlacementConfigBuilder.createAdPlacementConfig()
        smAdPlacement?.init(smAdPlacementConfig)
    }

    override fun onAdHide() {
        super.onAdHide()
        // Clears only the bottom padding of the inner compose view and reuses this view's own
        // start, top and end padding.
        binding.pencilAdComposeView.setPaddingRelative(
            paddingStart,
            paddingTop,
            paddingEnd,
            0
        )
    }

    override fun onAdReady() {
        if (!isWebpage && smAdPlacementConfig != null && SMAdManager.getInstance()
                .canAdBeShown(smAdPlacementConfig)
        ) {
            try {
                val adView =
                    smAdPlacement?.getAdForContainer(this, R.layout.article_ui_sdk_pencil_ad, 0)
                // With Taboola support, any non-null view is shown as it is. Otherwise only large
                // cards are labelled and shown, and other cards stay unshown without a call to
                // onAdHide.
                if (SMAdManager.getInstance().isTaboolaSupportEnabled) {
                    adView?.let { onAdShow(it) }
                } else {
                    // Large cards get the ad type label before being shown.
                    val itemBinding = adView?.let {
                        ArticleUiSdkPencilAdBinding.bind(it)
                    }
                    if (adView != null && smAdPlacement?.isLargeCard() == true) {
                        // The label is the ad-type template filled in with the plain ad string.
                        val selfLabel = resources.getString(R.string.article_ui_sdk_ad)
                        itemBinding?.articleUiSdkPencilAdType?.text =
                            resources.getString(
                                R.string.article_ui_sdk_ad_type_template,
                                selfLabel
                            )
                        onAdShow(adView)
                    }
                }
            } catch (ex: Exception) {
                // A failure while fetching or binding the ad view is logged and the slot is
                // hidden, so the exception does not propagate.
                YCrashManager.logHandledException(ex)
                onAdHide()
            }
        } else {
            // A webpage, a missing config or a refusal from the manager each hides the slot.
            onAdHide()
        }
    }

    override fun onAdShow(view: View) {
        // Start and end padding come from the margin resource and bottom padding from the bottom
        // margin, while the current top padding is kept.
        val bottomMargin = resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_bottom_margin)
        val paddingHorizontal =
            resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_start_end_margin)
        setPaddingRelative(
            paddingHorizontal,
            paddingTop,
            paddingHorizontal,
            bottomMargin
        )
        setContent(view)
    }

    /**
     * Sets the ad view as the content of the compose view.
     *
     * @param view adView
     */
    private fun setContent(view: View) {
        binding.pencilAdComposeView.apply {
            // Dispose the Composition when lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Nothing is composed while adsConfig is null.
                adsConfig?.let { PencilAdComposable(view, it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The current composition is disposed on every resume.
        binding.pencilAdComposeView.disposeComposition()
    }
}

/** Views for pencil ad */
@Composable
fun PencilAdComposable(view: View, adsConfig: AdsConfig, modifier: Modifier = Modifier) {
    // The border is used only when the sports redesign is on and Taboola ads are off; in that case
    // the caller's modifier is replaced, not extended.
    val changedModifier = if (adsConfig.pencilAdSportsRedesign && !adsConfig.taboolaAdEnabled) {
        Modifier.border(BorderStroke(1.dp, colorResource(id = R.color.article_ui_sdk_pencil_ad_border_color)), RoundedCornerShape(8.dp))
    } else {
        modifier
    }
    AndroidView(
            factory = { context ->
                ConstraintLayout(context).apply {
                    // A View can have only one parent, so the ad is detached from any earlier
                    // container; otherwise addView below would throw.
                    val parent = view.parent as ViewGroup?
                    parent?.removeView(view)

                    // In the redesign the ad view gets the sports background colour and a ripple
                    // from ViewUtils.
                    if (adsConfig.pencilAdSportsRedesign) {
                        view.background = AppCompatResources.getDrawable(context, R.color.article_ui_sdk_sports_background_layout)
                        with(ViewUtils) { view.addRippleBackground() }
                    }

                    // The wrapper fills the available width and takes the height of the ad.
                    layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    addView(view)
                }
            },
            modifier = changedModifier
    )
}
