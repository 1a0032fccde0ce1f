/*
 * Loads and shows a GAM sponsored-moments ad inside an article. initAdPlacement checks the ads
 * config and builds the placement config, and the placement then calls back into onAdReady, which
 * fetches the ad view for this container and either shows it or hides the slot. The shown callback
 * lives in a local field, so the overridden onSMAdShown property reads and writes that field, and
 * onAdShow reports true through it. bind only records the listener and tracking params, so
 * initAdPlacement must run before anything can load.
 */
package com.valsatec.article.ui.view.sections.compose.ads

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class ArticleGamAdComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    onSMAdShown: ((Boolean) -> Unit)?
) : ArticleSponsoredMomentsAdComposeView(
    context,
    attrs,
    defStyleAttr,
    null,
    onSMAdShown
) {
    /**
     * Backing store for the overridden onSMAdShown, seeded from the constructor argument that is
     * also handed to the parent.
     */
    private var smAdShownListener: ((Boolean) -> Unit)? = onSMAdShown

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        // super.bind is not called: only the action listener and tracking params are kept from
        // this call, and the content argument is ignored.
        this.articleActionListener = articleActionListener
        additionalTrackingParams = articleViewConfig.additionalTrackingParams
    }

    override var onSMAdShown: ((Boolean) -> Unit)?
        get() = smAdShownListener
        set(value) {
            smAdShownListener = value
        }

    override fun initAdPlacement(featureConfig: FeatureConfig, content: ArticleContent, adUnitName: String, adPosition: Int, adLocation: String) {
        val adsConfig = featureConfig.adsConfig
        // A blank adUnitName falls back to the configured GAM unit; if that is also blank, the
        // check below hides the slot.
        val placementAdUnitName = adUnitName.ifBlank { adsConfig.gamAdUnitName }

        // Any disabled flag, a missing ad unit or an article with no slots hides the view and
        // leaves smAdPlacementConfig as it was.
        if (!adsConfig.adsEnabled || !adsConfig.gamAdEnabled || placementAdUnitName.isBlank() || content.slots.isEmpty()) {
            onAdHide()
            return
        }

        val articleAdMeta = content.adMeta

        val adPlacementConfigBuilder = SMAdPlacementConfig.Builder()
            .setAdPlacementCallback(this)

        // Ad position and page context params are set only in multi-ad mode; otherwise the builder
        // gets neither.
        if (featureConfig.multiAdsEnabled) {
            adPlacementConfigBuilder.apply {
                setAdPosition(adPosition)
                setPageContextParams(getPageContextParams(adLocation, content.link.orEmpty()))
            }
        }

        smAdPlacementConfig = adPlacementConfigBuilder.apply {
            setAdUnitString(placementAdUnitName)
            setArticleAdMeta(articleAdMeta)
            setEnableRefillAdIfBelowLimit(false)
            setEnableGamAdPlaceholder(true)
        }.createAdPlacementConfig()

        smAdPlacement?.init(smAdPlacementConfig)
    }

    override fun onAdReady() {
        // smAdPlacementConfig stays null until initAdPlacement passes its checks, so a ready
        // callback before that goes to the transient hide.
        if (!hideAd && smAdPlacementConfig != null && SMAdManager.getInstance()
                .canAdBeShown(smAdPlacementConfig)
        ) {
            try {
                // A null ad view leaves isAdReady false and shows nothing.
                smAdPlacement?.getAdForContainer(this)?.let {
                    isAdReady = true
                    onAdShow(it)
                }
            } catch (ex: Exception) {
                YCrashManager.logHandledException(ex)
                onAdHide()
            }
        } else {
            onAdHideTransient()
        }
    }

    override fun onAdShow() {
        visibility = VISIBLE
        onSMAdShown?.invoke(true)
    }
}
