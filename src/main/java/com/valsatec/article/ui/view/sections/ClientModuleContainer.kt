/*
 * Hosts a module view, created by ModuleProvider for the given moduleType, inside an article
 * section. Each bind makes the container visible and builds module tracking params from the
 * config, adding position and content params. It then replaces any previous child with the new
 * module view and binds that view to the content. Afterwards it grows its own height to the
 * module's measured height, either at once when layout is settled or on the next layout change.
 * onDestroy drops the stored module view reference.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

internal class ClientModuleContainer @JvmOverloads constructor(context: Context,
                                     attrs: AttributeSet? = null,
                                     defStyleAttr: Int = 0,
                                     val moduleType: String
) : ArticleSectionView(context, attrs, defStyleAttr) {
    /**
     * Gives the plain three-argument view constructor by passing an empty moduleType to the
     * primary constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : this(context, attrs, defStyleAttr, "")

    private var moduleView: View? = null

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        // Forces the section visible on each bind, whatever visibility it was left with.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        val moduleTrackingParams = ArticleTrackingUtils.getModuleTrackingParams(articleViewConfig.additionalTrackingParams)
        // sectionIndex is zero-based but mPos is one-based, so index 2 gives "3". mPos is skipped
        // when sectionIndex is null.
        sectionIndex?.let { moduleTrackingParams.mPos((sectionIndex + 1).toString()) }
        // pstaid carries the article uuid, and pct carries the type from StringUtils.reportedType.
        moduleTrackingParams.customParam("pstaid", content.uuid)
        moduleTrackingParams.customParam("pct", StringUtils.reportedType(content))

        // The module view of an earlier bind is dropped, so a rebind shows only the new one.
        removeAllViews()
        // The as? cast leaves view null when the provider returns nothing or a non-View object. In
        // that case the container stays empty after removeAllViews.
        val view = ModuleProvider.getModuleView(moduleType, context, additionalTrackingParamsBuilder = moduleTrackingParams) as? View
        moduleView = view
        if (view != null) {
            addView(view, ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))

            (view as IModuleView).bindView(
                content,
                additionalTrackingParamsBuilder = ArticleTrackingUtils.getModuleTrackingParams(moduleTrackingParams.build()).also {
                    // A second builder is derived from the first one's built params, and mPos and
                    // pct are set on it again before it goes to bindView.
                    sectionIndex?.let { sectionIndex -> it.mPos((sectionIndex + 1).toString()) }
                    it.customParam("pct", StringUtils.reportedType(content))
                }
            )

            // Grow the container so the module view fits
            if (isLaidOut && !isLayoutRequested) {
                // Layout is already settled, so the heights are compared now. For example, a 0 px
                // container holding a 300 px module gets height 300. The height only ever grows
                // here.
                if (measuredHeight < view.measuredHeight) {
                    this.layoutParams = layoutParams.apply {
                        height = view.measuredHeight
                    }
                }
            } else {
                // Layout is still pending, so the check waits for the next layout change, when
                // both measured heights are current.
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself on its first call, so the check runs once
                        // per registration.
                        v?.removeOnLayoutChangeListener(this)
                        // Inside the anonymous listener, measuredHeight and layoutParams resolve
                        // to the container, not to the listener.
                        if (measuredHeight < view.measuredHeight) {
                            this@ClientModuleContainer.layoutParams = layoutParams.apply {
                                height = view.measuredHeight
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Clears the module view reference before the base class cleanup runs.
     */
    override fun onDestroy() {
        moduleView = null
        super.onDestroy()
    }
}
