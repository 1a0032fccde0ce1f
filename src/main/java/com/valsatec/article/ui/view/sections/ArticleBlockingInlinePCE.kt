/*
 * A section view lays a blocking consent-progress card and a short-lived error toast over an
 * article. Both are Compose content hosted in ComposeViews from the inflated binding, and bind
 * sets that content. inlinePCECallback turns each action into visibility changes through
 * setBlockingUiState and setVisibleOrGone, and logs tracking events with the content's uuid and
 * requestId. Every visibility change is queued onto the main dispatcher, so it runs in call order
 * on a later main-loop turn rather than at once.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkInlinePceViewBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.PrivacyUtils
import com.valsatec.article.ui.view.inlinepce.ArticleInlinePCEErrorView
import com.valsatec.article.ui.view.inlinepce.consentProgressView
import com.valsatec.article.ui.view.inlinepce.InlinePCEActions
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class ArticleBlockingInlinePCE @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {
    val binding: ArticleUiSdkInlinePceViewBinding = ArticleUiSdkInlinePceViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This keeps the background's layout alpha so that showing the UI again can undo the 0.6 fade
     * of an animated dismiss.
     */
    private val blockingUiBackgroundAlpha = binding.articleUiSdkInlinePceBlockingUiBackground.alpha

    override fun onResume() {
        super.onResume()
        // Dropping both compositions on resume makes each ComposeView build its content again from
        // what bind last set.
        binding.articleUiSdkInlinePceBlockingUi.disposeComposition()
        binding.articleUiSdkInlinePceError.disposeComposition()
    }

    // isDismissed = true hides the blocking UI (fading first when animated), false shows it
    fun setBlockingUiState(isDismissed: Boolean, animated: Boolean) {
        if (isDismissed) {
            if (animated) {
                // The views become GONE only in the end action, after a 5000 ms fade from the
                // stored alpha to 0.6.
                binding.articleUiSdkInlinePceBlockingUiBackground.animate().alpha(.6f).setDuration(5000).withEndAction {
                    setVisibleOrGone(binding.articleUiSdkInlinePceBlockingUiBackground, false)
                    setVisibleOrGone(binding.articleUiSdkInlinePceBlockingUi, false)
                }
            } else {
                setVisibleOrGone(binding.articleUiSdkInlinePceBlockingUiBackground, false)
                setVisibleOrGone(binding.articleUiSdkInlinePceBlockingUi, false)
            }
        } else {
            // Cancelling stops a running fade, and its end action does not run, so a pending
            // dismiss cannot hide the UI just after it is shown. The animated flag has no effect
            // on this show path.
            binding.articleUiSdkInlinePceBlockingUiBackground.animate().cancel()
            binding.articleUiSdkInlinePceBlockingUiBackground.alpha = blockingUiBackgroundAlpha
            setVisibleOrGone(binding.articleUiSdkInlinePceBlockingUiBackground, true)
            setVisibleOrGone(binding.articleUiSdkInlinePceBlockingUi, true)
        }
    }

    fun setVisibleOrGone(view: View, isVisible: Boolean) {
        // Even when called on the main thread, the change is posted rather than applied
        // immediately.
        launch(Dispatchers.Main) { view.visibility = if (isVisible) View.VISIBLE else View.GONE }
    }

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        binding.articleUiSdkInlinePceBlockingUi.apply {
            // Each composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The configuration is read inside composition, so rotating the screen recomposes
                // the card with the new orientation and height.
                val isLandScape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
                // The card is 70% of the screen height, as in the article view's overlay.
                consentProgressView(isLandScape, LocalConfiguration.current.screenHeightDp * 0.7, this@ArticleBlockingInlinePCE.context,
                    PrivacyUtils.getPCEConsentProgressText(this@ArticleBlockingInlinePCE.context))
            }
        }

        binding.articleUiSdkInlinePceError.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The error view's dismiss callback hides the toast and logs a user dismissal.
                ArticleInlinePCEErrorView {
                    onInlinePCEDismissIconClicked()
                }
            }
        }
    }

    private fun onInlinePCEDismissIconClicked() {
        setVisibleOrGone(binding.articleUiSdkInlinePceError, false)
        // If content is null, both ids are logged as null.
        ArticleTrackingUtils.logInlinePCEConsentErrorToastUserDismissed(content?.uuid, content?.requestId)
    }

    internal fun inlinePCECallback(inlinePCEActions: InlinePCEActions) {
        when (inlinePCEActions) {
            InlinePCEActions.SHOW_BLOCKING_UI -> {
                setBlockingUiState(false, animated = true)
                ArticleTrackingUtils.logInInlinePCEConsentBlockShown(content?.uuid, content?.requestId)
            }
            InlinePCEActions.DISMISS_BLOCKING_UI -> {
                setBlockingUiState(true, animated = true)
                ArticleTrackingUtils.logInlinePCEConsentBlockHidden(content?.uuid, content?.requestId)
            }
            InlinePCEActions.SHOW_ERROR_TOAST -> {
                // The blocking UI is hidden at once, with no fade, before the toast appears.
                setBlockingUiState(true, false)
                setVisibleOrGone(binding.articleUiSdkInlinePceError, true)
                // After 3500 ms the toast is hidden and a self-dismissal is logged. This is not
                // cancelled if the user has already closed the toast.
                launch(Dispatchers.Main) {
                    delay(3500)
                    setVisibleOrGone(binding.articleUiSdkInlinePceError, false)
                    ArticleTrackingUtils.logInlinePCEConsentErrorToastSelfDismissed(content?.uuid, content?.requestId)
                }
                // This runs before the delayed coroutine, so "shown" is logged before the toast is
                // hidden.
                ArticleTrackingUtils.logInlinePCEConsentErrorToastShown(content?.uuid, content?.requestId)
            }
            else -> {}
        }
    }

    companion object
}
