/*
 * Renders the standard article header with Compose inside a section view, switching between a
 * sports layout and the prestige layout by the sports redesign flag. bind stores the content and
 * config, then calls setContent, which configures composeHeader and installs the composable. The
 * fields are read only when the lambda composes. onResume discards the current composition.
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
import com.valsatec.article.ui.view.sections.compose.prestige.ArticlePrestigeComposeHeaderStandardView
import com.valsatec.article.ui.view.sections.compose.prestige.ArticlePrestigeSportsComposeHeaderView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * View for rendering the compose Header Standard View
 */
 class ArticlePrestigeHeaderStandardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {
  private val binding = ArticleUiSdkComposeBinding.inflate(LayoutInflater.from(context), this@ArticlePrestigeHeaderStandardView)

  /**
   * Both fields are set only in bind. Composing before bind would throw
   * UninitializedPropertyAccessException.
   */
  internal lateinit var articleHeaderContent: ArticleContent
  internal lateinit var articleHeaderViewConfig: ArticleViewConfig

  init {
    isFocusable = true
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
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

    articleHeaderContent = content
    articleHeaderViewConfig = articleViewConfig
    setContent(articleActionListener)
  }

  private fun setContent(articleActionListener: WeakReference<IArticleActionListener>?) {
    with(binding.composeHeader) {
      // Disposes the composition on window detach. Inside a pooling container such as a
      // RecyclerView, it lasts until the view is released from the pool.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
      // Zeroes the start, top, end and bottom padding of the compose host, so only the
      // composable's own layout sets spacing.
      setPaddingRelative(0, 0, 0, 0)
      setContent {
        // The flag comes from articleHeaderViewConfig, while both composables receive the
        // inherited articleViewConfig property.
        if (articleHeaderViewConfig.featureConfig.sportsRedesignEnabled) {
          ArticlePrestigeSportsComposeHeaderView(articleHeaderContent, articleActionListener, articleViewConfig)
        } else {
          ArticlePrestigeComposeHeaderStandardView(articleHeaderContent, articleActionListener, articleViewConfig)
        }
      }
    }
  }

  override fun onResume() {
    binding.composeHeader.disposeComposition()
  }
}
