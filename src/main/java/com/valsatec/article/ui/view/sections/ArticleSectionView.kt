/*
 * A base article section that is a ConstraintLayout and also its own coroutine scope on the main
 * dispatcher. The section gets its state from the host through bind. updateView can later swap
 * only the content and uuid. onDestroy drops the references and cancels the scope. A
 * floating-module state can keep the view invisible until setFloatingModuleViewPositioned marks it
 * positioned. The font-size, orientation, tracking and lifecycle hooks are empty here, for
 * subclasses to override.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IFontSizeChangeListener
import com.valsatec.article.ui.interfaces.IOrientationChangeListener
import com.valsatec.article.ui.interfaces.IViewTrackingListener
import com.valsatec.article.ui.interfaces.IViewUpdateListener
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * single content section in an article
 */
abstract class ArticleSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IFontSizeChangeListener, IOrientationChangeListener, IViewTrackingListener, CoroutineScope {
    private val jobContext: Job = Job()
    /**
     * The main dispatcher runs the coroutines of this scope on the UI thread. Once onDestroy
     * cancels this job, coroutines launched in the scope later are cancelled straight away.
     */
    override val coroutineContext: CoroutineContext = jobContext + Dispatchers.Main

    var content: ArticleContent? = null
    var uuid: String? = null
    var articleViewConfig: ArticleViewConfig? = null
    /**
     * It is held weakly, so the section does not keep the listener alive.
     */
    var articleActionListener: WeakReference<IArticleActionListener>? = null
    var disposed: Boolean = false

    internal var viewUpdateListener: IViewUpdateListener? = null

    var additionalTrackingParams: Map<String, String> = mutableMapOf()

    internal var floatingModuleState = FloatModuleState.NOT_FLOAT_MODULE
    /**
     * The state is set first, so that later setVisibility calls pass through unchanged. Then super
     * is called to show the view, skipping the override.
     */
    internal fun setFloatingModuleViewPositioned() {
        floatingModuleState = FloatModuleState.AFTER_POSITIONED
        super.setVisibility(View.VISIBLE)
    }

    /**
     * For example, with the state BEFORE_POSITIONED, a call with VISIBLE becomes INVISIBLE, while
     * GONE is still applied as GONE. In any other state, the value passes through as given.
     */
    override fun setVisibility(visibility: Int) {
        //when the floating module view is before being positioned, it should be INVISIBLE
        super.setVisibility(if (visibility == View.GONE || floatingModuleState != FloatModuleState.BEFORE_POSITIONED) visibility
        else View.INVISIBLE)
    }

    init {
        ViewUtils.logDebug("ViewLoadTime", "ArticleSectionView init: ${javaClass.name}")
    }

    /**
     * Subclasses call this first and then build their views. The tracking params are copied from
     * the config here, so they stay as they were at bind time.
     */
    internal open fun bind(content: ArticleContent, articleViewConfig: ArticleViewConfig, articleActionListener: WeakReference<IArticleActionListener>?, fragment: Fragment? = null, sectionIndex: Int? = 0) {
        ViewUtils.logDebug("ViewLoadTime", "ArticleSectionView bindView: ${this::class.java.simpleName}")

        this.content = content
        this.uuid = content.uuid
        this.articleViewConfig = articleViewConfig
        this.additionalTrackingParams = articleViewConfig.additionalTrackingParams
        this.articleActionListener = articleActionListener
    }

    open fun onPause() {
    }

    open fun onResume() {
    }

    /**
     * The uuid and additionalTrackingParams are not cleared here.
     */
    open fun onDestroy() {
        viewUpdateListener = null
        content = null
        articleViewConfig = null
        articleActionListener = null
        coroutineContext.cancel()
    }

    open fun reset() {
    }

    /**
     * Only the content and uuid are replaced; the config and listener from bind stay. forceRefresh
     * is not used in this base version.
     */
    internal open fun updateView(content: ArticleContent, forceRefresh: Boolean = false) {
        this.content = content
        this.uuid = content.uuid
    }

    open fun onDestroyView() {}

    open fun onJumpLinkClicked(uuid: String) {}

    open fun onY4CShareButtonClicked(context: Context, jsonObject: JSONObject) {}

    override fun onOrientationChanged() {}
    override fun onFontSizeChanged(fontSize: FontSize) {}
    override fun onReportImpression() {}
    override fun onScreenVisibilityChange(visibilityPercent: Float, scrollingDown: Boolean) {}

    /**
     * Start and end get the same margin, top gets none, and bottom gets the bottom margin.
     * Relative padding swaps start and end in right-to-left layouts.
     */
    fun addDefaultPadding() {
        resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_start_end_margin).let { marginPx ->
            setPaddingRelative(marginPx, 0, marginPx, resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_bottom_margin))
        }
    }

    internal enum class FloatModuleState {
        NOT_FLOAT_MODULE,
        BEFORE_POSITIONED,
        AFTER_POSITIONED
    }
}
