/*
 * Hosts one sponsored ad among the related stories in a FrameLayout. initAdPlacement gives the
 * placement a config with this view as its callback. bind supplies tracking data and listeners.
 * The placement then calls back: onAdReady puts the ad in this view and shows it, while a refused
 * ad, an error or a failed build go to onAdHide. isHidden and visibility always change together,
 * and the AdListener hears each change. Both listeners are held weakly, so calls to collected
 * listeners are dropped.
 */
package com.valsatec.article.ui.view.sections.relatedstories

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.RelatedStoriesAdConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * An ad among the related stories. It stays hidden (GONE) until its placement has an ad to show
 * in customAdLayoutId, and tells its AdListener when the ad shows or goes away.
 */
class RelatedStoryAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    sportsCellsRedesign: Boolean = false,
    @LayoutRes private val customAdLayoutId: Int = R.layout.article_ui_sdk_story_ad
) : FrameLayout(context, attrs, defStyleAttr), SMAdPlacementConfig.ISMAdPlacementCallback {

    /**
     * The owner is told only after isHidden and visibility have already been updated.
     */
    interface AdListener {
        fun onAdHide()
        fun onAdReady()
    }

    /** True until an ad has been put in the view, and again once it is hidden or fails. */
    var isHidden = true
        /**
         * Changed only by onAdShow and onAdHide.
         */
        private set

    /**
     * Created with the view, but it has no config until initAdPlacement runs.
     */
    private var smAdPlacement: SMAdPlacement? = SMAdPlacement(context)
    /**
     * Null until initAdPlacement runs; onAdReady returns at once while it is null.
     */
    private var smAdPlacementConfig: SMAdPlacementConfig? = null
    private var adListener: WeakReference<AdListener>? = null
    private var actionListener: WeakReference<IArticleActionListener>? = null
    /**
     * Stays 1 until bind sets it; it is used only in the view log.
     */
    private var sectionIndex = 1
    /**
     * Only "MODULE_TYPE_RELATED_STORIES" selects the related stories subsection. Any other value,
     * including this empty default, selects the read-more one.
     */
    private var moduleType = ""
    private var trackingParams: Map<String, String> = emptyMap()
    /**
     * Time in milliseconds of the last logged view; 0 lets the first report through.
     */
    private var lastReportTime = 0L

    init {
        // Starts GONE so no empty slot shows before an ad arrives.
        visibility = View.GONE
    }

    /**
     * Builds a new config on each call and hands it to the same placement, replacing the config
     * that onAdReady checks.
     */
    fun initAdPlacement(adUnit: String, adConfig: RelatedStoriesAdConfig, adMeta: JSONObject?) {
        smAdPlacementConfig = SMAdPlacementConfig.Builder()
            .setAdPlacementCallback(this)
            .setAdUnitString(adUnit)
            .setArticleAdMeta(adMeta)
            .createAdPlacementConfig()
        smAdPlacement?.init(smAdPlacementConfig)
    }

    /**
     * Stores tracking values and listeners only, without touching the ad or visibility. The
     * AdListener is wrapped weakly here, so the caller must keep its own reference to it.
     */
    fun bind(
        sectionIndex: Int,
        trackingParams: Map<String, String>,
        adListener: AdListener,
        actionListener: WeakReference<IArticleActionListener>?,
        moduleType: String
    ) {
        this.sectionIndex = sectionIndex
        this.trackingParams = trackingParams
        this.adListener = WeakReference(adListener)
        this.actionListener = actionListener
        this.moduleType = moduleType
    }

    /** Only a shown ad is refreshed. */
    fun refreshAd() {
        // A view that never showed an ad, or was hidden after an error, is not refreshed.
        if (!isHidden) {
            smAdPlacement?.refreshAd()
        }
    }

    /**
     * Logs a view of the ad at the given position (0-based), at most once a second.
     */
    internal fun reportView(reportingPosition: Int) {
        // Reports at 0 ms, 400 ms and 1200 ms log the first and third views; a gap of exactly 1000
        // ms is not enough.
        if (System.currentTimeMillis() - lastReportTime > 1000L) {
            val subsection = if (moduleType == "MODULE_TYPE_RELATED_STORIES") {
                resources.getString(R.string.article_ui_sdk_related_stories_subsec)
            } else {
                resources.getString(R.string.article_ui_sdk_read_more_subsec)
            }
            // The position goes out 1-based, and the fixed arguments mark the item as an ad with
            // no story data.
            ArticleTrackingUtils.logRelatedStoriesItemView(
                reportingPosition + 1, "", null, null, "ad", sectionIndex, moduleType, trackingParams, subsection
            )
            lastReportTime = System.currentTimeMillis()
        }
    }

    override fun onAdReady() {
        val config = smAdPlacementConfig ?: return
        // A refusal from the manager is treated as a hide, so the listener still hears about it.
        if (!SMAdManager.getInstance().canAdBeShown(config)) {
            onAdHide()
            return
        }
        try {
            // A null ad returns with no change, leaving whatever the view showed before.
            val adView = smAdPlacement?.getAdForContainer(this, customAdLayoutId, customAdLayoutId) ?: return
            // Old children are removed first, so the container holds at most one ad.
            removeAllViews()
            addView(adView)
            onAdShow()
        } catch (ex: Exception) {
            YCrashManager.logHandledException(ex)
            onAdHide()
        }
    }

    /**
     * State is set before the listener is called, so the listener sees isHidden as false and the
     * view VISIBLE.
     */
    override fun onAdShow() {
        isHidden = false
        visibility = View.VISIBLE
        adListener?.get()?.onAdReady()
    }

    override fun onAdShow(view: View) {}

    override fun onGoPremium() {}

    /**
     * Only the ad-free choice is forwarded, with this view's context. The go-premium and
     * view-based show callbacks do nothing.
     */
    override fun onGoAdFree() {
        actionListener?.get()?.onGoAdFreeOptionSelected(context)
    }

    /**
     * Every error code is handled the same way.
     */
    override fun onAdError(errorCode: Int) {
        onAdHide()
    }

    /**
     * The listener is told even when the view was already hidden, so repeated hides reach it
     * again.
     */
    override fun onAdHide() {
        isHidden = true
        visibility = View.GONE
        adListener?.get()?.onAdHide()
    }
}
