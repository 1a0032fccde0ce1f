/*
 * Callback contract for pager page events that parallels ViewPager2's selected, scrolled and
 * scroll-state callbacks. It adds the page's nullable item and a Context, and on selection also
 * the item count.
 */
package com.valsatec.article.ui.swipe.interfaces

import android.content.Context
import com.valsatec.article.ui.swipe.ArticleSwipeItem

interface IArticlePageSwipeEventListener {

    fun onPageSelected(
            position: Int,
            item: ArticleSwipeItem?,
            itemCount: Int,
            context: Context)

    fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
            item: ArticleSwipeItem?,
            context: Context)

    fun onPageScrollStateChanged(state: Int, context: Context)
}
