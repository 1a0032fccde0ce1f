/*
 * Shows an external link button for an article by hosting a Compose view. The binding is inflated
 * into this view when it is constructed. Each bind runs the shared section binding in the parent,
 * then sets the Compose content from the article content and the tracking parameters.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkExternalButtonBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.compose.ArticleExtButtonComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

class ArticleExternalButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    private val binding: ArticleUiSdkExternalButtonBinding = ArticleUiSdkExternalButtonBinding.inflate(LayoutInflater.from(context), this)

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(
            content,
            articleViewConfig,
            articleActionListener,
            fragment,
            sectionIndex
        )

        // Copying the property into a local makes the composable capture the value as it was at
        // this bind, not whatever the property holds when the content recomposes.
        val additionalTrackingParams = this.additionalTrackingParams
        // The composition survives view detach and ends only when the view tree's lifecycle is
        // destroyed.
        binding.composeButton.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeButton.setContent {
            ArticleExtButtonComposeView(content = content, additionalTrackingParams = additionalTrackingParams)
        }
    }

    override fun onResume() {
        binding.composeButton.disposeComposition()
    }
}
