/*
 * Hosts a module-supplied header upsell view inside an article section and links it to the
 * article's listener and tracking. bind drops any earlier child and asks ModuleProvider for the
 * view, passing tracking params and a listener that forwards module events to the article action
 * listener. It then adds the view and grows the container to the view's height, either right away
 * or after the next layout pass. Visibility tracking runs between attach and detach. Visibility
 * changes report the shown event to the module at most once per container, and a shrink in height
 * reports a hide.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ViewTrackingHelper
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

internal class ArticleHeaderUpsellContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    /**
     * Null when the provider returns something that is not a View; every IModuleView call below is
     * then skipped.
     */
    private var upsellView: View? = null
    /**
     * Kept here as a strong reference, while the listener holds only a weak reference back, so the
     * listener does not keep the container reachable.
     */
    private var upsellListener: UpsellModuleActionListener? = null

    // Whether the header bar is collapsed/hidden or not
    internal var isCollapsed: Boolean = false
        /**
         * Only onSizeChanged sets this, and only ever to true; a rebind does not clear it.
         */
        private set(collapsed) {
            field = collapsed
        }

    // Whether the upsell impression for header bar is reported or not
    private var impressionReported: Boolean = false
        set(reported) {
            field = reported
        }

    /**
     * Created on first use, which is the first attach to a window.
     */
    private val viewTrackingHelper: ViewTrackingHelper by lazy {
        ViewTrackingHelper()
    }

    /**
     * Events arrive through the deprecated callback only; they are dropped once the host is
     * collected or has no article action listener.
     */
    internal class UpsellModuleActionListener(private val hostRef: WeakReference<ArticleHeaderUpsellContainer>) : IModuleViewActionListener {
        @Deprecated("will be removed in future versions, please use onModuleActionEvent() instead")
        override fun onModuleEvent(eventInfo: IModuleEventInfo) {
            hostRef.get()?.let { host ->
                val eventInfoWrapper = object : IModuleEventInfo {
                    override val event get() = eventInfo.event
                    override val subEvent get() = eventInfo.subEvent
                    override val viewContext get() = eventInfo.viewContext
                    override val eventData get() = eventInfo.eventData
                    override val moduleType get() = eventInfo.moduleType
                }
                host.articleActionListener?.get()?.onModuleEvent(eventInfoWrapper)
            }
        }
    }

    /**
     * Each bind replaces the listener, so a listener handed to an earlier module view no longer
     * matches upsellListener.
     */
    override fun bind(content: ArticleContent, articleViewConfig: ArticleViewConfig, articleActionListener: WeakReference<IArticleActionListener>?, fragment: Fragment?, sectionIndex: Int?) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
        upsellListener = UpsellModuleActionListener(WeakReference(this))
        val context = context
        // The position is 1-based, so sectionIndex 0 is sent as "1"; no position is set when
        // sectionIndex is null.
        val moduleTrackingParams = ArticleTrackingUtils.getModuleTrackingParams(articleViewConfig.additionalTrackingParams).apply {
            if (sectionIndex != null) {
                mPos((sectionIndex.inc()).toString())
            }
            customParam("pstaid", content.uuid)
            customParam("pct", StringUtils.reportedType(content))
        }
        // The module view of an earlier bind is dropped, so a rebind shows only the new one.
        removeAllViews()
        upsellView = ModuleProvider.getModuleView(
                "MODULE_TYPE_ARTICLE_HEADER_UPSELL",
                context,
                content,
                viewActionListener = upsellListener,
                additionalTrackingParamsBuilder = moduleTrackingParams
        ) as? View
        upsellView?.also {
            addView(it, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Before a first layout, or while one is pending, measured heights may be stale, so
            // the size check waits for the next layout change and bind returns early.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed on its first call, so the check runs once per deferred bind.
                        v.removeOnLayoutChangeListener(this)
                        // Example: container measured at 0 and upsell at 120 px sets the container
                        // height to 120; a taller container is left alone.
                        if (measuredHeight < it.measuredHeight) {
                            // Grow the container so the upsell view fits
                            val layoutParams = (layoutParams as ViewGroup.LayoutParams).apply { height = it.measuredHeight }
                            this@ArticleHeaderUpsellContainer.layoutParams = layoutParams
                        }
                    }
                })
                return
            }
            // Already laid out with no pending request, so the current measured heights are
            // compared directly.
            if (measuredHeight < it.measuredHeight) {
                // Grow the container so the upsell view fits
                val layoutParams = (layoutParams as ViewGroup.LayoutParams).apply { height = it.measuredHeight }
                this@ArticleHeaderUpsellContainer.layoutParams = layoutParams
            }
        }
    }

    /**
     * Returns true only when the view is shown and some part of its global visible rect falls
     * inside the display's width and height.
     */
    internal fun isVisibleOnScreen(): Boolean {
        if (!isShown) {
            return false
        }
        val actualPosition = Rect()
        getGlobalVisibleRect(actualPosition)
        val screen = Rect(0, 0, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        return actualPosition.intersect(screen)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTrackingHelper.startVisibilityTracking(this)
    }

    override fun onDestroy() {
        upsellListener = null
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        viewTrackingHelper.stopVisibilityTracking()
        super.onDetachedFromWindow()
    }

    override fun onReportImpression() {
        // intentionally empty. We report module view accordingly in onScreenVisibilityChange
    }

    /**
     * The check uses exact equality, so a view that peaks at 99.9 percent is never reported.
     */
    override fun onScreenVisibilityChange(visibilityPercent: Float, scrollingDown: Boolean) {
        super.onScreenVisibilityChange(visibilityPercent, scrollingDown)
        if (visibilityPercent == 100f && !impressionReported) {
            (upsellView as? IModuleView)?.onModuleViewShown()
            impressionReported = true
            Log.d("ArticleView", "Header bar upsell is now 100 percent visible on screen and visibility is reported: ")
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A first sizing from 0 never counts; a later drop, such as from 120 to 0, marks the bar
        // collapsed and reports it hidden on each such shrink.
        if (oldh != 0 && oldh > h) {
            isCollapsed = true
            (upsellView as? IModuleView)?.onModuleViewHidden()
            Log.d("ArticleView", "Header bar upsell is hidden")
        }
    }

    /**
     * The context's string form is passed as the first argument together with the possibly null
     * data.
     */
    internal fun refreshModuleViewOnResume(data: ArticleContent?) {
        (upsellView as? IModuleView)?.refreshView(context.toString(), data)
    }
}
