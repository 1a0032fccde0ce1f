/*
 * Renders a full-viewport article header with Compose inside a section view, picking a creator
 * layout or the prestige layout for each bound article. bind stores the content and config, then
 * installs a composition that lasts until the view tree lifecycle is destroyed. The scroll
 * delegate given at construction is passed to whichever composable is chosen. onResume discards
 * the current composition.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.ViewApi28
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkComposeBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.sections.compose.prestige.ArticleComposeCreatorFullViewPort
import com.valsatec.article.ui.view.sections.compose.prestige.ArticlePrestigeComposeHeaderFullViewPort
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * View for rendering the compose Header Full View Port
 */
class ArticlePrestigeHeaderFullViewPort @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  private val scrollViewDelegate: ArticleView.ScrollViewDelegate? = null
) : ArticleSectionView(context, attrs, defStyleAttr) {
  private val binding = ArticleUiSdkComposeBinding.inflate(LayoutInflater.from(context), this@ArticlePrestigeHeaderFullViewPort)

  /**
   * Both fields are assigned in bind and read only inside the composition lambda, so bind must run
   * before composition.
   */
  internal lateinit var articleHeaderContent: ArticleContent
  internal lateinit var articleHeaderViewConfig: ArticleViewConfig

  init {
    isFocusable = true
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ViewApi28.setAccessibilityHeading(this)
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
    with(binding.composeHeader) {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // ViewUtils.isCreatorContent decides from the content and the feature config. True selects
        // the creator layout, which takes no action listener.
        if (ViewUtils.isCreatorContent(articleHeaderContent, articleHeaderViewConfig.featureConfig)) {
          // Both branches take the inherited articleViewConfig property rather than
          // articleHeaderViewConfig. They also take the scroll delegate, which is null when the
          // view is built through the shorter JvmOverloads constructors.
          ArticleComposeCreatorFullViewPort(
            articleHeaderContent,
            scrollViewDelegate,
            this@ArticlePrestigeHeaderFullViewPort.articleViewConfig
          )
        } else {
          ArticlePrestigeComposeHeaderFullViewPort(
            articleHeaderContent,
            this@ArticlePrestigeHeaderFullViewPort.articleActionListener,
            scrollViewDelegate,
            this@ArticlePrestigeHeaderFullViewPort.articleViewConfig
          )
        }
      }
    }
  }

  override fun onResume() {
    binding.composeHeader.disposeComposition()
  }
}
