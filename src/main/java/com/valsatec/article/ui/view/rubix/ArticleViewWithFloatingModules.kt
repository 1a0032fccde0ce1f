/*
 * An article view that draws native module views floating over a web view section, placed at
 * coordinates reported by the page's HTML. initView wraps the content container in a
 * RelativeLayout inside the scroll view, so module views can sit on top of it and be placed by
 * their margins. bindView has FloatingModuleManager map slots to module views, registers one
 * shared layout listener, and binds the first floating-module web view together with an
 * ArticleWebViewHost. The host's positionView scales HTML coordinates to the web view's measured
 * size and adds the heights of the sections above it. Layout, font, full-screen video and
 * configuration changes resend module sizes to the HTML, and onDestroyView unregisters everything
 * before disposing the manager.
 */
package com.valsatec.article.ui.view.rubix

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.AdsConfigPerArticle
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleView
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.article.ui.interfaces.IViewUpdateListener
import com.valsatec.article.ui.interfaces.events.listeners.IArticleEventListener
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.sections.ArticleSectionView
import com.valsatec.article.ui.view.sections.ArticleWebView
import com.valsatec.article.ui.view.sections.HtmlSlot
import com.valsatec.article.ui.view.sections.IArticleWebViewHost
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlotInfo
import java.lang.ref.WeakReference

/**
 * The listener and cookie provider arrive already wrapped in weak references and are passed to
 * ArticleView unchanged.
 */
class ArticleViewWithFloatingModules @JvmOverloads constructor(
    context: Context,
    articleViewConfig: ArticleViewConfig = ArticleViewConfig(),
    articleActionListener: WeakReference<IArticleActionListener>? = null,
    cookieProvider: WeakReference<ICookieProvider>? = null,
    articleEventListener: WeakReference<IArticleEventListener>? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ArticleView(context, articleViewConfig, articleActionListener, cookieProvider, articleEventListener, attrs, defStyleAttr, defStyleRes) {

    /**
     * Kept here so the articleEventListener override further down can return the reference given
     * to the constructor.
     */
    private val articleEventListenerRef: WeakReference<IArticleEventListener>? = articleEventListener
    /**
     * Null until initView runs, which is why every later use goes through a safe call.
     */
    private var floatingLayout: RelativeLayout? = null
    /**
     * Holds only a weak reference back to this view. It is set to null in onDestroyView, but the
     * manager keeps the instance it received at construction.
     */
    private var updateListener:FloatingModuleUpdateListener? = FloatingModuleUpdateListener(WeakReference(this))
    internal val floatingModuleMgr = FloatingModuleManager(updateListener)
    /**
     * A single instance is registered on the floating layout, on the module views through the
     * manager, and on each web view. removeOnLayoutChangeListener in setUpFloatingViews(true) only
     * works because it is passed this same object.
     */
    private val layoutChangeListener = LayoutChangeListener(WeakReference(this))
    /**
     * Given to each bound web view so that page callbacks can position module views. It is set to
     * null on destroy.
     */
    private var articleWebViewHost: ArticleWebViewHost? = ArticleWebViewHost(WeakReference(this)) // implements host I/F

    override fun initView() {
        super.initView()

        // NOTE: Clean up existing state and add views for the view layout
        binding.articleUiSdkScrollView.removeAllViews()
        // The content container becomes the first child of this RelativeLayout, and module views
        // added later in bindView are stacked above it.
        floatingLayout = RelativeLayout(context)

        // Starts with a top padding equal to the header bar height. setTopPadding later replaces
        // this with getTopPadding().
        floatingLayout?.setPaddingRelative(0, resources.getDimensionPixelSize(R.dimen.article_ui_sdk_header_bar_height), 0, 0)

        // positionView adds up child heights and margins but ignores the container's own padding.
        // Any padding here would shift every module away from its slot.
        binding.articleUiSdkContentContainer.setPadding(0,
                                                        0,
                                                        0,
                                                        0)
        floatingLayout?.addView(binding.articleUiSdkContentContainer)
        floatingLayout?.let {
            binding.articleUiSdkScrollView.addView(it)
        }
    }

    override fun bindView(content: ArticleContent, articleViewConfig: ArticleViewConfig, articleActionListener: IArticleActionListener?, fragment: Fragment?, adsConfigPerArticle: AdsConfigPerArticle?, slots: List<SlotInfo>) {
        super.bindView(content, articleViewConfig, articleActionListener, fragment, adsConfigPerArticle, slots)

        // NOTE: Cache the rubix web views
        articleWebViews = articleSections.filterIsInstance(ArticleWebViewWithFloatingModules::class.java)

        // With no slots, no module views are created and no layout listeners are registered.
        if(content.slots.isNotEmpty()) {
            floatingLayout?.let { layout ->
                floatingModuleMgr.mapViewModules(content,
                                                 articleSections,
                                                 this.articleViewConfig.featureConfig,
                                                 layout,
                                                 this.slots)
                floatingModuleMgr.addFloatingModuleViews(layout)
            }

            // false means register. Listeners go onto the floating layout, the module views and
            // the cached web views.
            setUpFloatingViews(false)
        }

        // Only the first floating-module web view is bound and shown
        for (v in articleWebViews) {
            if(v is ArticleWebViewWithFloatingModules) {
                v.setWebViewListener(this)
                v.setArticleWebViewHost(articleWebViewHost)
                v.bind(content, articleViewConfig, this.articleActionListener, fragment)
                v.visibility = View.VISIBLE

                // Any later floating-module web views are neither bound nor made visible.
                break
            }
        }

        // Every module starts hidden. positionView shows each one once the HTML reports a non-zero
        // top for it.
        floatingModuleMgr.setModulesInvisible()
    }

    override fun onDestroyView() {

        // This must run while articleWebViews is still filled. Clearing the list first would leave
        // the listener attached to the web views.
        setUpFloatingViews(true)

        // NOTE: Release the listener and host references
        updateListener = null
        articleWebViewHost = null

        articleWebViews = listOf()
        floatingModuleMgr.dispose()

        super.onDestroyView()
    }

    override fun onFontSizeChanged(fontSize: FontSize) {
        super.onFontSizeChanged(fontSize)

        // A new font size reflows the HTML, so module sizes are sent again so their slots can be
        // resized.
        articleWebViews.forEach { view -> (view as? ArticleWebViewWithFloatingModules)?.updateModuleViewSizeToHtml() }
    }

    override fun onToggleFullScreenVideo(videoView: View?) {
        super.onToggleFullScreenVideo(videoView)

        articleWebViews.forEach { view -> (view as? ArticleWebViewWithFloatingModules)?.updateModuleViewSizeToHtml() }
    }

    override fun setTopPadding() {
        // Replaces the header-bar padding set in initView. Only the floating layout is padded, not
        // the content container.
        floatingLayout?.setPadding(0, getTopPadding(), 0, 0)
    }

    override val articleEventListener: WeakReference<IArticleEventListener>?
        get() = articleEventListenerRef

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // NOTE: Recalculate module sizes shortly after the configuration change
        articleWebViews.forEach {
            // Each cached web view gets its own main-thread post, delayed by 200 ms. The cast is
            // evaluated when the post runs, not when it is scheduled.
            Handler(Looper.getMainLooper()).postDelayed({
                (it as? ArticleWebViewWithFloatingModules)?.updateModuleViewSizeToHtml()
            }, 200L)
        }
    }

    private fun setUpFloatingViews(remove: Boolean) {

        // The manager attaches or detaches the same listener on the module views it owns.
        floatingModuleMgr.setViewLayoutListener(remove, layoutChangeListener)

        if(remove) {
            floatingLayout?.removeOnLayoutChangeListener(layoutChangeListener)
        } else {
            floatingLayout?.addOnLayoutChangeListener(layoutChangeListener)
        }

        articleWebViews.forEach { view ->
            if(remove) {
                view.removeOnLayoutChangeListener(layoutChangeListener)
            } else {
                view.addOnLayoutChangeListener(layoutChangeListener)
            }
        }
    }


    /**
     * Implements the callbacks a floating-module web view makes into its host. Every method reads
     * the outer view through hostRef and does nothing once that view has been collected.
     */
    class ArticleWebViewHost(val hostRef: WeakReference<ArticleViewWithFloatingModules>): IArticleWebViewHost {

        override fun positionView(webView: WebView,
                                  moduleId: String,
                                  x: Int,
                                  y: Int,
                                  htmlWindowWidth: Int,
                                  htmlWindowHeight: Int) {
            val host = hostRef.get()
            val floatingModuleMgr = host?.floatingModuleMgr ?: return

            // Unknown module ids are ignored.
            val moduleView = floatingModuleMgr.getFloatingModuleViewById(moduleId) ?: return
            val ref = hostRef.get()

            ref?.let {
                // Raising the module one step above the content container makes it draw over the
                // web view.
                ViewCompat.setElevation(moduleView, ViewCompat.getElevation(it.binding.articleUiSdkContentContainer) + 1f)
            }

            // ArticleSectionView modules are marked as positioned. Any other view is simply made
            // visible, and GONE views are left alone.
            if (moduleView.visibility != View.GONE) {
                (moduleView as? ArticleSectionView)?.setFloatingModuleViewPositioned()
                        ?: run { moduleView.visibility = View.VISIBLE }
            }

            // Scale the HTML window coordinates to the web view size
            val marginLeft = webView.measuredWidth * x / htmlWindowWidth
            // Integer scaling, so both HTML window sizes must be non-zero. For example, a
            // 1080-pixel-wide web view with a 360-pixel HTML window and x = 100 gives a left
            // margin of 1080 * 100 / 360 = 300.
            val marginTop = webView.measuredHeight * y / htmlWindowHeight

            // A top of 0 marks a slot the page is not using, so the module is hidden and not
            // moved.
            if(marginTop == 0) {
                // Hide unused view
                if(moduleView.visibility != View.INVISIBLE) {
                    moduleView.visibility = View.INVISIBLE
                }
                return
            } else if(moduleView.visibility != View.VISIBLE) {
                moduleView.visibility = View.VISIBLE
            }

            // Relative position views, must have offsets added of views above the module
            var webViewOffsetTop = 0
            // If no floating web view is found, indexOfFirst returns -1, no child is counted and
            // the offset stays 0.
            hostRef.get()?.binding?.articleUiSdkContentContainer?.let { container ->
                val webViewPos: Int = container.children.indexOfFirst { it is ArticleWebViewWithFloatingModules }

                container.children.forEachIndexed { index, it ->
                    if(index < webViewPos && it.visibility != View.GONE) {
                        // Each visible child above the web view must use MarginLayoutParams, or
                        // this cast throws. A 200-pixel header with top and bottom margins of 10
                        // and 20 adds 230 to the offset.
                        val margin = it.layoutParams as ViewGroup.MarginLayoutParams
                        webViewOffsetTop += (it.measuredHeight + margin.topMargin + margin.bottomMargin)
                    }
                }
            }
            // Module views must have margin-based layout params, because margins are their only
            // positioning.
            val margin = moduleView.layoutParams as? ViewGroup.MarginLayoutParams ?: run {
                throw IllegalStateException("+++ !!! cant cast layout, view.layoutParams: " +
                        "${moduleView.layoutParams}, view: $moduleView")
            }

            // Layout params are reassigned only when the left or top margin actually differs,
            // since each assignment requests a new layout.
            margin.leftMargin.takeIf { it != marginLeft || margin.topMargin != (marginTop + webViewOffsetTop) }?.let {
                margin.setMargins(marginLeft,
                        marginTop + webViewOffsetTop, 0, 0)
                moduleView.layoutParams = margin
            }
        }

        /**
         * These web view callbacks are accepted but need no action in this host.
         */
        override fun onUpdateHtmlSlotWithModuleViewSize() {
        }

        override fun onWebViewProgressChanged(progress: Int) {
        }

        override fun onWebViewWindowLoaded() {
        }

        override fun getHtmlSlotsList(): List<HtmlSlot>? {
            // Returns null once the outer view has been collected.
            return hostRef.get()?.floatingModuleMgr?.htmlSlots
        }

    }


    /**
     * When notified, it resends module sizes for every cached floating-module web view. It does
     * nothing after the host is gone.
     */
    class FloatingModuleUpdateListener(val host: WeakReference<ArticleViewWithFloatingModules>): IViewUpdateListener {
        override fun onViewUpdate() {
            host.get()?.let { view ->

                view.articleWebViews.forEach { webView ->
                    (webView as? ArticleWebViewWithFloatingModules)?.updateModuleViewSizeToHtml()
                }
            }
        }
    }

    class LayoutChangeListener(private val outerClass: WeakReference<ArticleViewWithFloatingModules>): View.OnLayoutChangeListener {

        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val host = outerClass.get() ?: return
            // Only a change in width or height counts. A pure move, such as left 0 to 10 with
            // right 100 to 110, keeps the width at 100 and is ignored.
            val sizeChanged = ((right - left) != (oldRight - oldLeft)) || ((bottom - top) != (oldBottom - oldTop))
            // No resend happens until the manager reports that the modules have been drawn.
            if(host.floatingModuleMgr.areFloatingModulesDrawn() && sizeChanged)
            {
                // Resend module sizes to the HTML once the resized layout has settled
                host.articleWebViews.forEach {webView ->
                    (webView as? ArticleWebViewWithFloatingModules)?.let {
                        // The 10 ms delay lets the resized layout settle before sizes are read and
                        // sent.
                        Handler(Looper.getMainLooper()).postDelayed({
                            it.updateModuleViewSizeToHtml()
                        }, 10L)
                    }
                }
            }
        }
    }


    companion object {
        const val LOG_TAG: String = "ArticleViewWithFloatingModules"

        @JvmStatic
        @JvmOverloads
        fun createView(
                context: Context,
                content: ArticleContent?,
                articleViewConfig: ArticleViewConfig,
                articleActionListener: IArticleActionListener? = null,
                fragment: Fragment? = null,
                cookieProvider: WeakReference<ICookieProvider>? = null,
                articleEventListener: WeakReference<IArticleEventListener>? = null,
                adsConfigPerArticle: AdsConfigPerArticle? = null
        ): IArticleView {

            val view = ArticleViewWithFloatingModules(
                context,
                articleViewConfig,
                articleActionListener?.let { WeakReference(articleActionListener) },
                cookieProvider,
                articleEventListener
            )

            // With null content the view is returned unbound, and the caller must call bindView
            // later.
            content?.let {
                view.bindView(
                        content,
                        articleViewConfig,
                        articleActionListener,
                        fragment,
                        adsConfigPerArticle
                )
            }

            return view
        }
    }
}
