/*
 * Runnable that binds one section view to the content, config, the article view's action listener
 * and the fragment.
 */
package com.valsatec.article.ui.view

import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.view.sections.ArticleSectionView
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlin.jvm.internal.Ref

class SectionBindRunnable(
    private val articleSectionView: ArticleSectionView,
    val content: ArticleContent,
    val articleViewConfig: ArticleViewConfig,
    val articleView: ArticleView,
    val fragment: Fragment?,
    val sectionIndex: Ref.IntRef
) : Runnable {

    override fun run() {

        // The index is read from the shared IntRef when run executes, so any change made before
        // then decides the index that is bound.
        articleSectionView.bind(
            content, articleViewConfig,
            articleView.articleActionListener,
            fragment,
            sectionIndex.element
        )
    }
}
