/*
 * Hosts a notification upsell module view inside an article section and passes its events and
 * impressions on to tracking and to the article action listener. bind builds tracking params,
 * picks a config through resolveModuleConfig, asks ModuleProvider for the view, and grows this
 * container to the module's measured height once layout is known. Later calls (updateView,
 * onResume, onModuleStateChanged) push new data into that same module view through refreshView
 * under the "NOTIFICATION_MODULE_CONTEXT" key. onResume shrinks the container to zero size when no
 * usable item arrives. The nested listener holds the container weakly, enriches each event's
 * tracking params and data, and forwards it.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.valsatec.android.module.modulesdk.ModuleEvent
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.config.ModuleConfig
import com.valsatec.android.module.modulesdk.config.UserAgentConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.NotificationUpsellModuleConfig
import com.valsatec.article.ui.extensions.updateOrCreateLayoutParams
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.module.ArticleModuleActionController
import com.valsatec.article.ui.module.settings.SettingsItem
import com.valsatec.article.ui.module.upsell.NotificationUpsellModuleController
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ViewTrackingHelper
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * moduleView and actionListener are created in bind and cleared in onDestroy; updateView and
 * onResume reach the module through safe casts, so they skip the refresh when moduleView is null.
 */
class NotificationUpsellContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ArticleSectionView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "NotificationUpsellContainer"
    }

    /**
     * Only set to true in this class, so once the category view has been logged, later
     * full-visibility callbacks on this instance log nothing more.
     */
    var impressionReported = false
    /**
     * Stays -1 until bind, which stores the given index or 0 when it is null; this raw value is
     * sent as mpos in the log params.
     */
    var sectionIndex: Int = -1
    private var actionListener: NotificationModuleActionListener? = null
    private var moduleView: View? = null
    /**
     * Created on first window attach; tracking starts after attach and stops before detach.
     */
    private val viewTrackingHelper by lazy {
        ViewTrackingHelper()
    }

    /**
     * Reaches the container only through a WeakReference, so this listener does not keep it alive;
     * an event that arrives after the container is collected is dropped.
     */
    class NotificationModuleActionListener(private val hostRef: WeakReference<NotificationUpsellContainer>) :
        IModuleViewActionListener {
        override fun onModuleEvent(eventInfo: IModuleEventInfo) {
            hostRef.get()?.let { sView ->
                val trackingParams: HashMap<String, String> =
                    HashMap(sView.articleViewConfig?.additionalTrackingParams ?: hashMapOf())
                eventInfo.trackingParams?.let {
                    trackingParams.putAll(it)
                }
                // One more than the view stack depth read from the config params, e.g. depth 2
                // gives 3; it is sent as pl2 with every forwarded event.
                val plk =
                    ArticleTrackingUtils.getCurrentViewStackDepth(sView.articleViewConfig?.additionalTrackingParams) + 1
                // Passes type, sub-event, event and context through unchanged and rewrites only
                // eventData and trackingParams.
                val info = object : IModuleEventInfo {
                    override val moduleType: String get() {
                        return eventInfo.moduleType
                    }

                    override val subEvent: String get() {
                        return eventInfo.subEvent
                    }

                    override val event: ModuleEvent get() {
                        return eventInfo.event
                    }

                    // Computed on every read. An Upsell or SettingsItem is copied with the origin
                    // key merged into its additionalInfo, and any other type becomes null. Each
                    // read reports the result to ArticleModuleActionController again.
                    override val eventData: Any? get() {
                        val originKey = sView.content?.uuid ?: ""
                        val mutableMap: HashMap<String, String> =
                            hashMapOf("notification_upsell_toggle_origin_key" to originKey)
                        val data = when (val ret = eventInfo.eventData) {
                            is NotificationUpsellModuleConfig.Upsell -> {
                                // The item's own additionalInfo is added after the origin key, so
                                // an item entry with the same key replaces it.
                                mutableMap.putAll(ret.additionalInfo)
                                ret.copy(additionalInfo = mutableMap)
                            }
                            is SettingsItem -> {
                                mutableMap.putAll(ret.additionalInfo)
                                ret.copy(additionalInfo = mutableMap)
                            }
                            else -> null
                        }
                        ArticleModuleActionController.onModuleStateChanged(
                            "NOTIFICATION_MODULE_CONTEXT",
                            data
                        )
                        return data
                    }

                    // Builds a new map on each read from the merged params, putting pl2 last so it
                    // replaces any pl2 already there.
                    override val trackingParams: MutableMap<String, String> get() {
                        return LinkedHashMap<String, String>().apply {
                            putAll(trackingParams)
                            put("pl2", plk.toString())
                        }
                    }

                    override val viewContext: Context get() {
                        return eventInfo.viewContext
                    }
                }
                // Only the CTA sub-event logs a settings tap, with cpos and pos fixed at 1;
                // additionalTrackingParams is merged afterwards, so its entries replace mpos, cpos
                // or pos of the same key.
                if (eventInfo.subEvent == "notificationUpsellModuleButtonCtaEvent") {
                    val extraLogParams = hashMapOf("mpos" to sView.sectionIndex.toString(), "cpos" to "1", "pos" to "1")
                    extraLogParams.putAll(sView.additionalTrackingParams)
                    sView.content?.run {
                        ArticleTrackingUtils.logArticleSettingsTap(
                            uuid,
                            requestId,
                            StringUtils.reportedContentType(sView.content),
                            extraLogParams
                        )
                    }
                }
                (sView.articleActionListener?.get())?.onModuleEvent(info)
            }
        }
    }

    /**
     * Can run again on the same container; each call makes a new listener and module view and
     * discards the earlier ones.
     */
    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        this.sectionIndex = sectionIndex ?: 0
        actionListener = NotificationModuleActionListener(WeakReference(this))
        val trackingParams = ArticleTrackingUtils.getModuleTrackingParams(articleViewConfig.additionalTrackingParams)
        // mPos counts from one, so section index 0 is sent as "1"; when the index is null no mPos
        // is set, while the stored sectionIndex falls back to 0.
        sectionIndex?.let { trackingParams.mPos((it + 1).toString()) }
        trackingParams.customParam("pstaid", content.uuid)
        trackingParams.customParam("pct", StringUtils.reportedType(content))
        // The module view of an earlier bind is dropped, so a rebind shows only the new one.
        removeAllViews()
        // If the provider returns something that is not a View, the safe cast leaves moduleView
        // null and nothing is added.
        moduleView = ModuleProvider.getModuleView(
            "MODULE_TYPE_NOTIFICATION",
            context,
            config = resolveModuleConfig(content),
            actionListener = actionListener,
            trackingParams = trackingParams
        ) as? View
        moduleView?.let { view ->
            addView(view, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // When this container is already laid out and no layout is pending, the height check
            // runs at once; otherwise it waits for the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Height only grows: a 0 px container with a 240 px module is set to 240, while a
                // 300 px container is left as it is.
                if (measuredHeight < view.measuredHeight) {
                    layoutParams = layoutParams.apply {
                        height = view.measuredHeight
                    }
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the height check runs once per bind and not on every
                        // later layout change.
                        v.removeOnLayoutChangeListener(this)

                        if (measuredHeight < view.measuredHeight) {
                            layoutParams = layoutParams.apply {
                                height = view.measuredHeight
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Registers a ModuleConfig with a fixed user agent under the MODULE_TYPE_NOTIFICATION key.
     */
    fun initModule() {
        val moduleConfig = ModuleConfig.Builder()
            .userAgentConfig(UserAgentConfig("Article SDK", "12.3.1"))
            .build()
        NotificationUpsellModuleController.init(context, mapOf("MODULE_TYPE_NOTIFICATION" to moduleConfig))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTrackingHelper.startVisibilityTracking(this)
    }

    override fun onDetachedFromWindow() {
        viewTrackingHelper.stopVisibilityTracking()
        super.onDetachedFromWindow()
    }

    /**
     * Hands the new state straight to the module view under the same context key the event wrapper
     * reports with.
     */
    internal fun onModuleStateChanged(eventData: Any?) {
        val module = moduleView as IModuleView
        module.refreshView("NOTIFICATION_MODULE_CONTEXT", eventData)
    }

    /**
     * Logs a settings view only when a config resolves and reports available data; unlike bind's
     * mPos, mpos here is the raw sectionIndex.
     */
    override fun onReportImpression() {
        content?.let { content ->
            resolveModuleConfig(content)?.let { config ->
                if (config.dataIsAvailable()) {
                    val extraLogParams = hashMapOf("mpos" to sectionIndex.toString())
                    extraLogParams.putAll(additionalTrackingParams)
                    ArticleTrackingUtils.logArticleSettingsView(
                        content.uuid,
                        content.requestId,
                        StringUtils.reportedContentType(content),
                        extraLogParams
                    )
                }
            }
        }
    }

    /**
     * Resolves the config again from the new content, so changed module data or upsell info shows
     * without a rebind; a null config is still passed to refreshView.
     */
    internal override fun updateView(content: ArticleContent, forceRefresh: Boolean) {
        super.updateView(content, forceRefresh)
        val module = moduleView as? IModuleView
        val moduleConfig = resolveModuleConfig(content)
        module?.refreshView("NOTIFICATION_MODULE_CONTEXT", moduleConfig)
    }

    override fun onResume() {
        super.onResume()
        // Read once before the coroutine starts, so both callbacks are queried with the same id.
        val uuid = getUuid()
        // Fetch the upsell item from the content callback, falling back to the config callback
        launch {
            val data = content?.notificationsModuleData?.upsellCallback?.getModuleItem(uuid ?: "")
                ?: articleViewConfig?.featureConfig?.articleUpsellConfig?.notificationUpsellModuleConfig
                    ?.upsellCallback?.getModuleItem(uuid ?: "")
            // A null result, a config without available data, or any other type collapses the
            // container; a SettingsItem is first turned into a config through buildUpsellConfig.
            if (data == null) {
                collapseContainer()
            } else when (data) {
                is SettingsItem -> {
                    (moduleView as? IModuleView)?.refreshView(
                        "NOTIFICATION_MODULE_CONTEXT",
                        buildUpsellConfig(data)
                    )
                }
                is NotificationUpsellModuleConfig -> {
                    if (data.dataIsAvailable()) {
                        (moduleView as? IModuleView)?.refreshView("NOTIFICATION_MODULE_CONTEXT", data)
                    } else {
                        collapseContainer()
                    }
                }
                else -> collapseContainer()
            }
        }
    }

    override fun onScreenVisibilityChange(screenVisibilityPercent: Float, isScrollingDown: Boolean) {
        super.onScreenVisibilityChange(screenVisibilityPercent, isScrollingDown)
        // Requires exactly 100 percent, so 99.9 does not count. The flag is set even when content
        // is null, so a later full view logs nothing.
        if (screenVisibilityPercent == 100f && !impressionReported) {
            this.content?.let {
                val extraLogParams =
                    hashMapOf("mpos" to sectionIndex.toString(), "cpos" to "1", "pos" to "1")
                extraLogParams.putAll(additionalTrackingParams)
                val moduleData = resolveModuleConfig(it)
                ArticleTrackingUtils.logArticleSettingsCategoryView(
                    it.uuid,
                    it.requestId,
                    moduleData?.upsellData?.id ?: "",
                    StringUtils.reportedContentType(it),
                    extraLogParams
                )
            }
            impressionReported = true

            Log.d(TAG, "Notification upsell is visible and reported")
        }
    }

    /**
     * Drops the listener and module view so later refreshes are skipped by the safe casts.
     */
    override fun onDestroy() {
        actionListener = null
        moduleView = null
        super.onDestroy()
    }

    /**
     * Resizes this view to 0 by 0 and releases the module; for a floating module that has an
     * update listener, it then may signal an update.
     */
    private fun collapseContainer() {
        updateOrCreateLayoutParams(this, 0, 0)
        onDestroy()
        if (floatingModuleState != FloatModuleState.NOT_FLOAT_MODULE && viewUpdateListener != null) {
            measuredHeight.also { height ->
                layoutParams.height.let {
                    // Notifies only when the layout height is not negative and below the measured
                    // height, e.g. a layout height of 0 against a measured 240 px notifies, while
                    // MATCH_PARENT (-1) does not.
                    if (it in 0 until height)
                        viewUpdateListener?.onViewUpdate()
                }
            }
        }
    }

    /**
     * Tries sources in order: the content's ready-made module data, then upsell info when enabled
     * with at least one item, then the feature config.
     */
    private fun resolveModuleConfig(content: ArticleContent): NotificationUpsellModuleConfig? {
        return when {
            content.notificationsModuleData != null -> content.notificationsModuleData
            else -> {
                val data = content.notificationsUpSellInfo?.items?.firstOrNull()
                val isUpsellEnabled = content.notificationsUpSellInfo?.enabled ?: false
                val isCustomUpsellEnabled = content.notificationsUpSellInfo?.customUpsellEnabled ?: false
                val customUpsell = content.notificationsUpSellInfo?.customUpsell
                // The custom upsell also needs upsell to be enabled and a first item to exist,
                // although it does not use that item.
                if (isUpsellEnabled && data != null) {
                    if (isCustomUpsellEnabled) {
                        NotificationUpsellModuleConfig.Builder().upsellData(customUpsell).build()
                    } else {
                        buildUpsellConfig(data)
                    }
                } else {
                    articleViewConfig?.featureConfig?.articleUpsellConfig?.notificationUpsellModuleConfig
                }
            }
        }
    }

    /**
     * Maps a SettingsItem to an Upsell: title, body and subscribed text are formatted with the
     * item title, and the item's checked state is carried over.
     */
    private fun buildUpsellConfig(data: SettingsItem): NotificationUpsellModuleConfig {
        return NotificationUpsellModuleConfig.Builder()
            .upsellData(
                NotificationUpsellModuleConfig.Upsell(
                    data.id,
                    context.getString(R.string.article_ui_sdk_rubix_upsell_title, data.title),
                    context.getString(R.string.article_ui_sdk_rubix_upsell_body, data.title),
                    context.getString(R.string.article_ui_sdk_rubix_upsell_cta_message),
                    data.isChecked,
                    context.getString(R.string.article_ui_sdk_rubix_upsell_subscried_message, data.title)
                )
            )
            .build()
    }
}
