/*
 * Hosts a Compose byline inside a section view. bind stores the content and config, then
 * setContent installs a composable chosen by the sports redesign flag. The stored fields are read
 * only when the composition lambda runs, so bind must come before the first composition. onResume
 * discards the current composition of composeHeader.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkComposeBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.compose.ArticleSportsComposeByLineView
import com.valsatec.article.ui.view.sections.compose.prestige.ArticlePrestigeComposeByLineView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

class ArticlePrestigeBylineView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ArticleSectionView(context, attrs, defStyleAttr) {
  private val binding = ArticleUiSdkComposeBinding.inflate(LayoutInflater.from(context), this@ArticlePrestigeBylineView)

  /**
   * Both fields are set only in bind. Any composition before bind throws
   * UninitializedPropertyAccessException on these reads.
   */
  internal lateinit var articleContent: ArticleContent
  internal lateinit var articleByLineViewConfig: ArticleViewConfig

  init {
    isFocusable = true
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    // On API 28 (P) and later, the whole section is marked as an accessibility heading. Older
    // devices get only the focus and importance settings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) androidx.core.text.ViewApi28.setAccessibilityHeading(this)
  }

  override fun bind(
    content: ArticleContent,
    articleViewConfig: ArticleViewConfig,
    articleActionListener: WeakReference<IArticleActionListener>?,
    fragment: Fragment?,
    sectionIndex: Int?
  ) {
    super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

    articleContent = content
    articleByLineViewConfig = articleViewConfig
    setContent(articleActionListener)
  }

  private fun setContent(articleActionListener: WeakReference<IArticleActionListener>?) {
    with(binding.composeHeader) {
      // The composition lives until the view tree's lifecycle owner is destroyed, not just until
      // window detach.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // The flag is read from the config stored by the latest bind, at the moment the lambda
        // composes.
        if (articleByLineViewConfig.featureConfig.sportsRedesignEnabled) {
          ArticleSportsComposeByLineView(articleByLineViewConfig, articleContent, articleActionListener)
        } else {
          ArticlePrestigeComposeByLineView(context, articleByLineViewConfig, articleContent, articleActionListener)
        }
      }
    }
  }
  override fun onResume() {
    binding.composeHeader.disposeComposition()
  }
}
