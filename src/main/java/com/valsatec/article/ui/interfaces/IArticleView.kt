/*
 * Describes a view that shows one article. bindView fills it with content, configuration, an
 * action listener and ad slots, and bindNextArticleView sets up the banner for the following
 * article. updateContent, reset and displayError later change what it shows, and onResume,
 * onPause, onDestroyView and onDestroy pass the host's lifecycle through.
 */
package com.valsatec.article.ui.interfaces

import android.view.View
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.AdsConfigPerArticle
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.swipe.ArticleSwipeItem
import com.valsatec.article.ui.swipe.interfaces.ISwipeActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlotInfo

interface IArticleView {
    fun bindView(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: IArticleActionListener?,
        fragment: Fragment? = null,
        adsConfigPerArticle: AdsConfigPerArticle? = null,
        slots: List<SlotInfo> = emptyList())

    fun bindNextArticleView(
        show: Boolean,
        nextArticleBannerTitle: String?,
        nextArticleBannerHeader: String? = null,
        content: ArticleContent?,
        articleViewConfig: ArticleViewConfig?,
        swipeActionListener: ISwipeActionListener?,
        fragment: Fragment,
        nextArticleSwipeItem: ArticleSwipeItem?)

    fun updateContent(content: ArticleContent, forceRefresh: Boolean = false)
    fun reset()
    fun onResume()
    fun onPause()
    fun onDestroy()
    /**
     * Takes the id that was requested and an optional reload listener; recoverable defaults to
     * true, and every argument may be omitted.
     */
    fun displayError(requestedId: String? = null,
                     recoverable: Boolean = true,
                     articleReloadClickListener: IArticleReloadClickListener? = null)

    fun onModuleStateChanged(eventData: Any?)

    fun onDestroyView()

    fun delayedScroll(postUuid: String)

    fun setOnTouchListener(l: View.OnTouchListener?)
}
