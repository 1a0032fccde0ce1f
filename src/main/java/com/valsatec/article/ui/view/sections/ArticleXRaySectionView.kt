/*
 * Shows an article's X-Ray entities through a module view from ModuleProvider and handles taps on
 * them. bind must run first: it builds the section's tracking parameters, creates the module view
 * and attaches a click listener that holds this view weakly. On a tap, the listener merges
 * tracking data and asks the article action listener to handle the entity. If that listener
 * declines, it opens a bottom sheet using the host's config, content and trackingParams. clickJob,
 * shared by the listener and onDestroy, lets pending click work be cancelled.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.config.ModuleConfig
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.config.UserAgentConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ViewTrackingHelper
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity
import com.valsatec.article.ui.xray.XRayModuleController
import com.valsatec.article.ui.xray.config.XRayConfig
import com.valsatec.article.ui.xray.module.XRayModuleEventInfo
import com.valsatec.article.ui.xray.ui.ArticleXRayBottomSheetDialogFragment
import com.valsatec.article.ui.xray.ui.ArticleXRayItemMapper
import com.valsatec.article.ui.xray.ui.ArticleXRayView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap

internal class ArticleXRaySectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    /**
     * Holds the host only weakly, so once the section view is collected, hostRef.get() is null and
     * every event is ignored.
     */
    private class XRayModuleActionListener(
        private val hostRef: WeakReference<ArticleXRaySectionView>,
        private val fragment: Fragment?
    ) : IModuleViewActionListener {
        @Deprecated("will be removed in future versions, please use onModuleActionEvent() instead")
        override fun onModuleEvent(eventInfo: IModuleEventInfo) {
            // combinedMap copies the config's extra tracking params, then the event's params are
            // laid on top, so a shared key takes the event's value: config {a=1} and event {a=2}
            // give a=2.
            hostRef.get()?.let { view ->
                val combinedMap: HashMap<String, String> =
                    HashMap(view.articleViewConfig?.additionalTrackingParams ?: hashMapOf())
                eventInfo.trackingParams?.let { combinedMap.putAll(it) }
                // Only X-Ray events that carry an ArticleXRayEntity are handled; any other event
                // is dropped, including the forwarding at the end.
                if (eventInfo is XRayModuleEventInfo) {
                    val entity = eventInfo.eventData
                    if (entity is ArticleXRayEntity) {
                        // Cancels the previous click's job if it is still running, so a later tap
                        // replaces earlier unfinished work instead of opening a second sheet.
                        view.clickJob?.cancel()
                        // Runs on the main dispatcher because it may show a fragment; the job is
                        // stored so onDestroy can cancel it.
                        view.clickJob = CoroutineScope(Dispatchers.Main).launch {
                            // With no listener, or a reference that has been cleared, handled is
                            // null and the sheet stays closed.
                            val handled = view.articleActionListener?.get()
                                ?.onXRayEntityClicked(
                                    entity,
                                    eventInfo.position,
                                    view.context,
                                    combinedMap,
                                )
                            // only a listener that explicitly declined the click lets the bottom sheet open
                            if (handled == false) {
                                // The sheet needs both an xRayConfig and bound content; without
                                // either, nothing happens.
                                view.articleViewConfig?.featureConfig?.xRayConfig?.let { config ->
                                    if (view.content != null) {
                                        // A null or blank embed result from the filtered entities
                                        // also means no sheet is shown.
                                        val embedEntities = ArticleXRayItemMapper.getEmbedUrl(
                                            entities = eventInfo.filteredEntities(),
                                            articleId = view.content?.uuid!!,
                                            xRayConfig = config
                                        )
                                        val activity = ActivityUtils.getActivityContext(view.context)
                                        // Prefers the hosting fragment's child manager and falls
                                        // back to the activity's support manager; if neither
                                        // exists, the sheet is skipped.
                                        val fm = fragment?.childFragmentManager
                                            ?: (activity as? AppCompatActivity)?.supportFragmentManager
                                        if (!embedEntities.isNullOrBlank() && fm != null && view.content != null) {
                                            // These writes go into the host's trackingParams map,
                                            // so they stay until the next bind replaces it. This
                                            // replaces the "ct" value set in bind with the
                                            // reported content type.
                                            view.trackingParams["ct"] =
                                                StringUtils.reportedContentType(view.content!!)
                                            view.trackingParams["elmt"] =
                                                entity.type
                                            view.trackingParams["slk"] =
                                                entity.shortName
                                            view.trackingParams["cid"] =
                                                entity.id
                                            val uuid = entity.id
                                            // The last map argument maps entity id to display
                                            // name; associate keeps the last entry when ids
                                            // repeat.
                                            val parcelData =
                                                ArticleXRayBottomSheetDialogFragment.ParcelData(
                                                    embedEntities,
                                                    uuid,
                                                    view.trackingParams,
                                                    view.content?.uuid!!,
                                                    view.content?.type!!,
                                                    eventInfo.filteredEntities()
                                                        .associate { Pair(it.id, it.displayName) }
                                                )
                                            ArticleXRayBottomSheetDialogFragment.show(fm, parcelData)
                                        }
                                    }
                                }
                            }
                        }

                        // Forwards the raw event without waiting for the launched coroutine, so it
                        // runs whether or not the sheet later opens.
                        view.articleActionListener?.get()?.onModuleEvent(eventInfo)
                    }
                }
            }
        }
    }

    /**
     * Null until bind runs, and also when the provider returns something that is not a View.
     */
    private var moduleView: View? = null
    private var clickJob: Job? = null
    private val viewTrackingHelper: ViewTrackingHelper by lazy { ViewTrackingHelper() }
    /**
     * Replaced on every bind and then changed by clicks; the bottom sheet receives this same map.
     */
    private var trackingParams: HashMap<String, String> = LinkedHashMap()

    /**
     * Builds the module view from the content's entities and sizes this section to fit it.
     */
    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?,
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        // Only an empty list hides the section; null entities make the comparison false, so
        // binding continues with a visible section.
        if (content.entities?.isEmpty() == true) {
            visibility = GONE
            return
        } else if (this.visibility != VISIBLE) {
            visibility = VISIBLE
        }

        val moduleViewConfig = ModuleViewConfig.Builder()
            .moduleViewSpecificConfig(articleViewConfig.featureConfig.xRayConfig)
            .build()

        val trackingBuilder = ArticleTrackingUtils.getModuleTrackingParams(articleViewConfig.additionalTrackingParams)

        // mPos is 1-based (index 0 gives "1"), while the custom "mpos" below uses the raw index,
        // "0", or "null" when no index is given.
        sectionIndex?.let { trackingBuilder.mPos((it + 1).toString()) }
        trackingBuilder.customParam("pstaid", content.uuid)
        // A missing request id is sent as an empty string.
        trackingBuilder.customParam("_rid", content.requestId ?: "")
        trackingBuilder.customParam("mpos", sectionIndex.toString())
        trackingBuilder.customParam("ct", StringUtils.reportedType(content))
        trackingBuilder.customParam(
            "pct",
            StringUtils.reportedContentType(content)
        )
        // The same builder also goes to the provider, so the module and this view start from the
        // same parameters.
        trackingParams = trackingBuilder.build()
        // This type key must match the one registered in initModule.
        val xrayModuleView = ModuleProvider.getModuleView(
            "MODULE_TYPE_XRAY",
            context,
            content.entities,
            moduleViewConfig,
            viewActionListener = XRayModuleActionListener(WeakReference(this), fragment),
            additionalTrackingParamsBuilder = trackingBuilder,
        )
        moduleView = xrayModuleView as? View
        moduleView?.let { view ->
            addView(
                view,
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // need to find out how much space the xray module needs to render itself and add extra height to wrapping
            // parent (sections layout) so scrolling through it is possible
            if (!isLaidOut || isLayoutRequested) {
                // If layout has not happened yet or is pending, the height check waits for the
                // next layout pass.
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removes itself first, so the check runs only once per bind.
                        v.removeOnLayoutChangeListener(this)
                        // The height only ever grows: a section measured at 200 with a module at
                        // 500 becomes 500; a taller section is left alone.
                        if (measuredHeight < view.measuredHeight) {
                            layoutParams = layoutParams.apply { height = view.measuredHeight }
                        }
                    }
                })
            } else {
                // Already laid out, so the measured heights can be compared right away.
                if (measuredHeight < view.measuredHeight) {
                    layoutParams = layoutParams.apply { height = view.measuredHeight }
                }
            }
        }
    }

    /**
     * Registers the X-Ray module config with the controller only when X-Ray is enabled; otherwise
     * nothing is set up.
     */
    fun initModule(xrayConfig: XRayConfig) {
        if (xrayConfig.enabled) {
            val config = ModuleConfig.Builder()
                .userAgentConfig(UserAgentConfig("Article SDK", "21.0.0"))
                .build()
            val configs = mapOf("MODULE_TYPE_XRAY" to config)
            XRayModuleController.init(context, configs)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Visibility tracking runs only while the view is attached and stops in
        // onDetachedFromWindow.
        viewTrackingHelper.startVisibilityTracking(this)
    }

    override fun onDestroy() {
        // Cancels pending click work so no bottom sheet opens after destroy.
        clickJob?.cancel()
        clickJob = null
        (moduleView as? ArticleXRayView)?.onDestroy()
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        viewTrackingHelper.stopVisibilityTracking()
        super.onDetachedFromWindow()
    }

    /**
     * Impressions are reported only when the module view is an ArticleXRayView; otherwise nothing
     * is reported.
     */
    override fun onReportImpression() {
        (moduleView as? ArticleXRayView)?.reportImpression()
    }
}
