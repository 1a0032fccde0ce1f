/*
 * Callback for a next-article banner click, given an ArticleContent and a Context.
 */
package com.valsatec.article.ui.swipe.interfaces

import android.content.Context
import com.valsatec.article.ui.viewmodel.ArticleContent

interface ISwipeActionListener {

    fun onNextArticleBannerClick(
        content: ArticleContent,
        context: Context)
}
