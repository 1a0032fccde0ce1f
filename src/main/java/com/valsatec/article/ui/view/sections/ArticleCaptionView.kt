/*
 * Shows an article caption by hosting a Compose view inside this section view. The layout is
 * inflated into this view during construction, and the view is made focusable and important for
 * accessibility so it can be reached as a heading. Each bind first runs the shared section binding
 * in the parent, then sets the Compose content from the article content and the feature config.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.foundation.text.selection.ViewApi28
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkComposeBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.compose.ArticleComposeCaptionView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

class ArticleCaptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    private val binding: ArticleUiSdkComposeBinding

    init {
        binding = ArticleUiSdkComposeBinding.inflate(LayoutInflater.from(context), this)
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // Extra accessibility setup that needs API 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewApi28.setAccessibilityHeading(this)
        }
    }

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

        // The composition is kept until the view tree's lifecycle is destroyed rather than when
        // the view detaches, so a temporary detach does not drop it.
        binding.composeHeader.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Calling setContent on every bind replaces the previous caption with the one for the new
        // content.
        binding.composeHeader.setContent {
            ArticleComposeCaptionView(
                content = content,
                config = articleViewConfig.featureConfig
            )
        }
    }

    override fun onResume() {
        binding.composeHeader.disposeComposition()
    }
}
