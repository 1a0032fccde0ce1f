/*
 * Renders the article header with Compose inside a classic section view. The constructor inflates
 * a binding whose compose view holds the header and marks the view focusable and important for
 * accessibility. bind stores the content and config and then sets the composable, which reads
 * those stored fields. The composition lives until the view tree's lifecycle is destroyed or until
 * onResume disposes it.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.text.selection.u
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkComposeBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.compose.ArticleComposeHeaderView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

internal class ArticleHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ArticleSectionView(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent, so the compose view becomes a child right away.
     */
    private val binding: ArticleUiSdkComposeBinding =
        ArticleUiSdkComposeBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both lateinit fields must be assigned before setContent runs, because its lambda reads them;
     * bind assigns both before calling it.
     */
    private lateinit var articleHeaderContent: ArticleContent
    private lateinit var articleHeaderViewConfig: ArticleViewConfig

    init {
        isFocusable = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        if (Build.VERSION.SDK_INT >= 28) {
            u.setAccessibilityHeading(this)
        }
    }

    private fun setContent(articleActionListener: WeakReference<IArticleActionListener>?) {
        // Disposal follows the view tree lifecycle owner's destruction rather than window detach.
        binding.composeHeader.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeHeader.setContent {
            ArticleComposeHeaderView(
                articleHeaderViewConfig, articleHeaderContent, articleActionListener
            )
        }
    }

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        articleHeaderContent = content
        articleHeaderViewConfig = articleViewConfig
        setContent(articleActionListener)
    }

    /**
     * Disposes the current header composition; the header is composed again only when a later bind
     * calls setContent.
     */
    override fun onResume() {
        binding.composeHeader.disposeComposition()
    }
}
