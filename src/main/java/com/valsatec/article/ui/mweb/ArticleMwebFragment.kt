package com.valsatec.article.ui.mweb

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.interfaces.IArticleMWebActionListener
import com.valsatec.article.ui.utils.PreferenceUtils
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ContentUtils
import com.yahoo.mobile.client.share.logging.Log

/**
 * This Fragment handles the display of article mweb via Compose.
 */
class ArticleMwebFragment: Fragment(), ArticleMwebScreenController {

    /**
     * The factory runs only when the ViewModel is first created. Later config changes arrive
     * through updateScreenConfig and persist in the retained ViewModel, not in the arguments.
     */
    private val viewModel: ArticleMwebViewModel by viewModels {
        ArticleMwebViewModelFactory(
            arguments?.getParcelable<ArticleMwebScreenConfig>("ARTICLE_MWEB_FRAGMENT_SCREEN_CONFIG_ARG")
                ?: ArticleMwebScreenConfig.default
        )
    }

    // Currently we don't handle url updates so we only take the url arg at creation time
    private lateinit var url: String

    // If true, articlemwebheader will be shown
    private var showHeader = true

    // This value would be internally used to track webview composables' visibility state
    private val isFragmentHidden = mutableStateOf(false)

    // Listener registered by the client, if any
    private val mwebActionListener: IArticleMWebActionListener?
        get() = ArticleUIController.articleMWebActionListenerRef.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The url is read once. A missing argument falls back to an empty string so the lateinit
        // is always set before onCreateView reads it.
        url = arguments?.getString("ARTICLE_MWEB_FRAGMENT_URL") ?: ""
        showHeader = arguments?.getBoolean("ARTICLE_MWEB_FRAGMENT_SHOW_HEADER", true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            // Dispose the composition only when the Fragment's view lifecycle is destroyed, not
            // when the view detaches, so the WebView state survives hide/show and back-stack
            // detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = LocalContext.current
                // Collection pauses while the lifecycle is below STARTED and resumes with the
                // latest config.
                val screenConfig by viewModel.screenConfigFlow.collectAsStateWithLifecycle()

                // A listener that returns true consumes the back action. With no listener, or
                // false, the host Activity finishes. A non-Activity context does nothing.
                val onBackClick: () -> Unit = {
                    when {
                        (mwebActionListener
                            ?.handleBackClicked(context) != true) -> {
                            ((context as? Activity)?.finish())
                        }
                    }
                }

                val onCloseClick: () -> Unit = {
                    when {
                        (mwebActionListener
                            ?.handleCloseAllClicked(context) != true) -> {
                            // finishAffinity closes every activity of this task's affinity only
                            // when hosted in ArticleMwebActivity. Any other host just finishes
                            // itself.
                            when (context) {
                                is ArticleMwebActivity -> ActivityCompat.finishAffinity(context)
                                else -> (context as? Activity)?.finish()
                            }
                        }
                    }
                }

                MaterialTheme(
                    colorScheme = if(isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
                ) {
                    Scaffold(
                        topBar = {
                            if (showHeader) {
                                // Header clicks are tracked before the action runs, so they are
                                // logged even when the listener consumes the action.
                                ArticleMwebTopAppBar(
                                    onBackClick = {
                                        ArticleTrackingUtils.logArticleHeaderClick(ArticleTrackingUtils.MwebArticleHeaderAction.BACK)
                                        onBackClick()
                                    },
                                    onCloseClick = {
                                        ArticleTrackingUtils.logArticleHeaderClick(ArticleTrackingUtils.MwebArticleHeaderAction.CLOSE)
                                        onCloseClick()
                                    }
                                )
                            }
                        }
                    ) { innerPadding ->
                        WebViewScreen(
                            url = url,
                            isFragmentHidden = isFragmentHidden.value,
                            userAgent = ArticleUIController.userAgent,
                            fontSizeCss = PreferenceUtils.getFontSize(context),
                            onInViewArticleChanged = { article ->
                                viewModel.updateInViewArticle(article)
                                mwebActionListener?.onInViewArticleChanged(context, article)
                            },
                            onWebViewUrlOverride = {
                                if (mwebActionListener?.handleUrlClicked(context, it) != true) {
                                    // This is the fallback when no listener handles the url or the
                                    // listener returns false.
                                    ContentUtils.loadExternalArticle(context, it)
                                }
                            },
                            onLoginRequiredCallback = {
                                mwebActionListener?.onLoginRequired(context, it)
                            },
                            artMWebEngagementBarItemList = screenConfig.engagementBarItemList,
                            onEngagementBarItemClick = { item, engagementBarArticle ->
                                // client can handle the event instead of the default handling
                                val isHandled = mwebActionListener?.onEngagementBarItemClick(
                                    context, item, engagementBarArticle
                                ) ?: false

                                if (!isHandled) {
                                    // The default handling runs only if the client did not handle
                                    // the item. The click is tracked in both cases, and the
                                    // returned flag reports whether the client handled it.
                                    when(item) {
                                        is ArticleMwebEngagementBarShareItem -> {
                                            shareArticle(context, engagementBarArticle)
                                        }
                                        is ArticleMwebEngagementBarCopyLinkItem -> {
                                            copyArticleLink(context, engagementBarArticle)
                                        }
                                        is ArticleMwebEngagementBarHomeItem -> {
                                            // Home reuses the close path, including the listener's
                                            // handleCloseAllClicked, but skips the CLOSE header
                                            // tracking.
                                            onCloseClick()
                                        }
                                    }
                                }

                                ArticleTrackingUtils.logEngagementBarClick(item)

                                isHandled
                            },
                            additionalTrackingParams = screenConfig.additionalTrackingParams,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                        )
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(logTag, "onHiddenChanged: changing isFragmentHidden from ${isFragmentHidden.value} to $hidden")
        // This is Compose state, so the new value recomposes WebViewScreen. It only changes on
        // hide/show transactions, not on pause or stop.
        isFragmentHidden.value = hidden
    }

    // ArticleMwebScreenController implementation. Used for dynamic reconfiguration of the Fragment.

    override fun onScreenConfigChange(config: ArticleMwebScreenConfig, targetArticleUuid: String) {
        viewModel.updateScreenConfig(config, targetArticleUuid)
    }

    // START: Companion Object
    companion object {
        const val logTag = "ArticleMwebFragment"

        /**
         * Everything goes into the arguments Bundle so it survives Fragment recreation. The url
         * and header flag are read only in onCreate.
         */
        fun newInstance(url: String, showHeader: Boolean = true,
            screenConfig: ArticleMwebScreenConfig = ArticleMwebScreenConfig.default): ArticleMwebFragment {
            return ArticleMwebFragment().apply {
                arguments = Bundle().apply {
                    putString("ARTICLE_MWEB_FRAGMENT_URL", url)
                    putBoolean("ARTICLE_MWEB_FRAGMENT_SHOW_HEADER", showHeader)
                    putParcelable("ARTICLE_MWEB_FRAGMENT_SCREEN_CONFIG_ARG", screenConfig)
                }
            }
        }
    }
    // END: Companion Object
}
