/*
 * Creates the concrete swipe pager fragment and fills its arguments from the two config providers
 * and the optional article params bundle, using the inherited argsBundle helper.
 */
package com.valsatec.article.ui.swipe

import android.os.Bundle
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider
import com.valsatec.article.ui.swipe.interfaces.IArticleSwipeConfigProvider

class ArticleSwipePagerFragment: ArticleContentSwipePagerFragment() {
    internal companion object {
        fun create(
            articleSwipeConfigProvider: IArticleSwipeConfigProvider,
            articleViewConfigProvider: IArticleViewConfigProvider,
            articleParamsBundle: Bundle? = null): ArticleSwipePagerFragment =
            ArticleSwipePagerFragment().apply {
                // A null articleParamsBundle is passed on to argsBundle unchanged.
                arguments = argsBundle(articleSwipeConfigProvider, articleViewConfigProvider, articleParamsBundle)
            }
    }
}
