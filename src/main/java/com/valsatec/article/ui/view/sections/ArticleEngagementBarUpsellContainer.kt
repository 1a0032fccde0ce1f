/*
 * Hosts a module view that the module provider returns for a type key, and shows it as an
 * engagement upsell bar in an article. bind builds tracking parameters, asks the provider for the
 * view, adds it and stretches this container to the child's measured height, or hides the
 * container when no view comes back. A later size increase reports the module as shown once.
 * Module events reach the article listener through an inner listener that holds this container
 * only weakly. Other classes can query, refresh, show or hide the hosted module through the
 * internal methods.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valsatec.android.module.modulesdk.ModuleEvent
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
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

class ArticleEngagementBarUpsellContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    private var moduleView: View? = null

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        // An earlier bind may have hidden the container, so it is made visible again before the
        // module is requested.
        if (visibility != VISIBLE) visibility = VISIBLE
        // A new listener is built on each bind, and it reaches this container only through a weak
        // reference, so holding the listener does not keep the container alive.
        actionListener = EngagementBarActionListener(WeakReference(this))
        val params = ArticleTrackingUtils.getModuleTrackingParams(articleViewConfig.additionalTrackingParams).apply {
            // Section indices start at zero while the position parameter starts at one, so index 0
            // is sent as "1".
            sectionIndex?.let { mPos((it + 1).toString()) }
            customParam("pstaid", content.uuid)
            customParam("pct", StringUtils.reportedType(content))
        }

        // The module view of an earlier bind is dropped, so a rebind shows only the new one.
        removeAllViews()
        moduleView =
            ModuleProvider.getModuleView(
            "MODULE_TYPE_ARTICLE_ENGAGEMENT_BAR_UPSELL",
            context,
            content,
            ModuleViewConfig(),
            null,
            actionListener,
            params
        ) as? View
        // If the provider returns nothing that is a View, the container is set to GONE so no empty
        // space is left.
        moduleView?.let { view ->
            addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))

            if (isLaidOut && !isLayoutRequested) {
                // Layout has happened, view has valid size
                if (measuredHeight < view.measuredHeight) {
                    // Reassigning layoutParams to itself requests a new layout so the changed
                    // height takes effect; for example, a measured height of 0 with a child of 120
                    // px gives a height of 120.
                    layoutParams.height = view.measuredHeight
                    layoutParams = layoutParams
                }
            } else {
                // Layout has not yet happened, or we cannot tell if it has or not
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
                        oldBottom: Int
                    ) {
                        // The listener removes itself at once, so the height check runs only for
                        // the first layout change after binding.
                        v.removeOnLayoutChangeListener(this)
                        if (measuredHeight < view.measuredHeight) {
                            layoutParams.height = view.measuredHeight
                            layoutParams = layoutParams
                        }
                    }
                })
            }
        } ?: run { visibility = GONE }
    }

    private val viewTrackingHelper by lazy { ViewTrackingHelper() }
    private var reportedVisible: Boolean = false

    // Check if the module view is available or not
    internal fun moduleViewIsAvailable(): Boolean {
        return moduleView != null
    }

    override fun onDestroy() {
        super.onDestroy()
        actionListener = null
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        // Only growth in height counts, and reportedVisible makes the module be told it was shown
        // at most once per container; nothing in this class resets the flag, even on a rebind.
        if (height > oldh && !reportedVisible) {
            (moduleView as? IModuleView)?.onModuleViewShown()
            reportedVisible = true
            Log.d(
                "ArticleView",
                "Engagement bar upsell is visible on screen and visibility is reported: "
            )
        }
    }

    private var actionListener: EngagementBarActionListener? = null

    /**
     * Forwards module events to the host's article action listener; if the host has been collected
     * or has no listener, the event is dropped.
     */
    inner class EngagementBarActionListener(private val host: WeakReference<ArticleEngagementBarUpsellContainer?>) :
        IModuleViewActionListener {
        @Deprecated("will be removed in future versions, please use onModuleActionEvent() instead")
        override fun onModuleEvent(eventInfo: IModuleEventInfo) {
            // The forwarded info is a wrapper whose getters read the original event info on every
            // access rather than copying its values.
            val info = object : IModuleEventInfo {
                override val event: ModuleEvent get() {
                    return eventInfo.event
                }

                override val eventData: Any? get() {
                    return eventInfo.eventData
                }

                override val moduleType: String get() {
                    return eventInfo.moduleType
                }

                override val subEvent: String get() {
                    return eventInfo.subEvent
                }

                override val viewContext: Context get() {

                    return eventInfo.viewContext
                }
            }
            host.get()?.let {
                it.articleActionListener?.get()?.onModuleEvent(info)
            }
        }
    }

    internal fun refreshModuleView(data:ArticleContent?) {
        (moduleView as? IModuleView)?.refreshView(context.toString(), data)
    }

    internal fun toggleVisibility(show: Boolean) {
        if (show) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

}
