/*
 * Renders an author bio section by hosting a Compose UI inside a classic view. The binding layout
 * is inflated into this view at construction, and the init block makes the view focusable for
 * accessibility services. Each bind sets the ComposeView's content to
 * ArticleY4CAuthorBioComposeView, passing the article content and the config's additional tracking
 * params. Calling onResume disposes that composition.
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
import com.valsatec.article.ui.databinding.ArticleUiSdkY4cAuthorBioBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.compose.ArticleY4CAuthorBioComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

internal class ArticleY4CAuthorBio @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    private val binding = ArticleUiSdkY4cAuthorBioBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Focusable plus important-for-accessibility lets accessibility services focus the whole
        // section. isScreenReaderFocusable exists only from API 28 (P), hence the version check.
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
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        val additionalTrackingParams = articleViewConfig.additionalTrackingParams
        // Keeps the composition alive across detach and reattach until the view tree's lifecycle
        // is destroyed. The strategy is set again on every bind.
        binding.y4cAuthorBio.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.y4cAuthorBio.setContent {
            ArticleY4CAuthorBioComposeView(content, additionalTrackingParams)
        }
    }

    override fun onResume() {
        // Disposes the composition each time onResume is called, instead of waiting for the
        // lifecycle-based disposal.
        binding.y4cAuthorBio.disposeComposition()
    }
}
