/*
 * Shows an author description section by hosting the AuthorDescription composable in a ComposeView
 * that is inflated into this view. Each bind stores the content and config in fields, then sets
 * the composable's content using those fields and the action listener. onResume disposes the
 * composition. The init block makes the section focusable for accessibility services, with
 * screen-reader focus only from API 28.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkComposeBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.compose.AuthorDescription
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

class AuthorDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    private val binding = ArticleUiSdkComposeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both lateinit fields are written in bind before setContent runs, so the composable lambda
     * reads initialised values. Reading either one before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var articleContent: ArticleContent
    private lateinit var articleByLineViewConfig: ArticleViewConfig

    init {
        isFocusable = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isScreenReaderFocusable = true
        }
    }

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        this.articleContent = content
        this.articleByLineViewConfig = articleViewConfig
        setContent(articleActionListener)
    }

    /**
     * Disposes the current composition. Otherwise the strategy set in setContent releases it only
     * when the view tree's lifecycle is destroyed.
     */
    override fun onResume() {
        (binding.composeHeader).disposeComposition()
    }

    /**
     * Called from bind only after both fields are assigned. The listener is passed straight
     * through, while content and config come from the fields.
     */
    private fun setContent(articleActionListener: WeakReference<IArticleActionListener>?) {
        val composeHeader = binding.composeHeader
        composeHeader.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeHeader.setContent {
            AuthorDescription(
                articleContent, articleActionListener, articleByLineViewConfig
            )
        }
    }
}
