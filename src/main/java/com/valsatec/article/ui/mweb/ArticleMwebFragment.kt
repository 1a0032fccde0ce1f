/*
 * Shows an article's mobile-web page in a Fragment whose Compose UI wraps one ArticleMwebWebView
 * with an optional top bar and an engagement bar. The Fragment reads the url, header flag and
 * screen config from arguments written by newInstance, and the ViewModel holds the config, which
 * onScreenConfigChange can replace later. WebViewScreen owns the WebView, the font-size sheet and
 * the in-view article state, and reports article changes through callbacks that the Fragment
 * forwards to the ViewModel and the client listener. Back, close, link and engagement-bar actions
 * go to the client listener first; the default handling runs only when there is no listener or it
 * does not return true. Lifecycle resume/pause and onHiddenChanged decide when article info is
 * republished or cleared and when the screen view is logged.
 */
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
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.valsatec.article.ui.R
import com.valsatec.article.ui.enums.FontSize
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This Fragment handles the display of article mweb via Compose.
 */
class ArticleMwebFragment: Fragment(), ArticleMwebScreenController {

    /**
     * The factory runs lazily on first access. If there are no arguments or the config key is
     * absent, it uses ArticleMwebScreenConfig.default, so a Fragment created without newInstance
     * still gets a config.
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

    /**
     * A missing url argument becomes "". This means url is always set here, before onCreateView
     * reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("ARTICLE_MWEB_FRAGMENT_URL") ?: ""
        // Defaults to true both when there are no arguments and when the key is absent.
        showHeader = arguments?.getBoolean("ARTICLE_MWEB_FRAGMENT_SHOW_HEADER", true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            // The composition, and with it the remembered WebView, is disposed when the view's
            // lifecycle is destroyed, not the Fragment's. A recreated view therefore builds a new
            // WebView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = LocalContext.current
                val screenConfig by viewModel.screenConfigFlow.collectAsStateWithLifecycle()

                // The listener gets the first chance. Because null != true, the activity finishes
                // both when no listener is registered and when it returns false. If the context is
                // not an Activity, the cast gives null and nothing happens.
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
                            // Inside ArticleMwebActivity, finishAffinity also finishes the
                            // activities below it in the task that share its affinity. Any other
                            // activity host finishes only itself.
                            when (context) {
                                is ArticleMwebActivity -> ActivityCompat.finishAffinity(context)
                                else -> (context as? Activity)?.finish()
                            }
                        }
                    }
                }

                // Light or dark Material colors follow the system setting, read on each
                // recomposition.
                MaterialTheme(
                    colorScheme = if(isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
                ) {
                    Scaffold(
                        topBar = {
                            if (showHeader) {
                                // Each header button logs its own tracking action before running
                                // the shared back or close behaviour.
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
                            isHidden = isFragmentHidden.value,
                            userAgent = ArticleUIController.userAgent,
                            initFontSize = PreferenceUtils.getFontSize(context),
                            onInViewArticleChange = { article ->
                                viewModel.updateInViewArticle(article)
                                mwebActionListener?.onInViewArticleChanged(context, article)
                            },
                            onLinkClick = {
                                if (mwebActionListener?.handleUrlClicked(context, it) != true) {
                                    // Fallback used when the listener is absent or does not claim
                                    // the click.
                                    ContentUtils.loadExternalArticle(context, it)
                                }
                            },
                            onLoginRequired = {
                                mwebActionListener?.onLoginRequired(context, it)
                            },
                            engagementBarItemList = screenConfig.engagementBarItemList,
                            onEngagementItemClick = { item, engagementBarArticle ->
                                // client can handle the event instead of the default handling
                                val isHandled = engagementBarArticle?.let {
                                    // The listener is asked only when an in-view article exists.
                                    // With a null article, isHandled is false, so the default
                                    // branch below runs.
                                    mwebActionListener?.onEngagementBarItemClick(context, item, it)
                                } ?: false

                                if (!isHandled) {
                                    // Share and copy need an article and are skipped without one.
                                    // The font-size item falls into else here; WebViewScreen opens
                                    // the sheet itself when this lambda returns false.
                                    when(item) {
                                        is ArticleMwebEngagementBarShareItem -> {
                                            engagementBarArticle?.let { shareArticle(context, it) }
                                        }
                                        is ArticleMwebEngagementBarCopyLinkItem -> {
                                            engagementBarArticle?.let { copyArticleLink(context, it) }
                                        }
                                        is ArticleMwebEngagementBarHomeItem -> {
                                            // Home reuses the close behaviour, so the listener's
                                            // handleCloseAllClicked is consulted again, but no
                                            // header click is logged.
                                            onCloseClick()
                                        }
                                        else -> {}
                                    }
                                }

                                ArticleTrackingUtils.logEngagementBarClick(item)

                                isHandled
                            },
                            trackingParams = screenConfig.additionalTrackingParams,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                        )
                    }
                }
            }
        }
    }

    /**
     * Writing the Compose state recomposes WebViewScreen with the new isHidden value, which
     * restarts its LaunchedEffect(isHidden). The framework calls this on show/hide transactions,
     * not on lifecycle pauses.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(logTag, "onHiddenChanged: changing isFragmentHidden from ${isFragmentHidden.value} to $hidden")
        isFragmentHidden.value = hidden
    }

    // ArticleMwebScreenController implementation. Used for dynamic reconfiguration of the Fragment.

    override fun onScreenConfigChange(config: ArticleMwebScreenConfig, targetArticleUuid: String) {
        // The ViewModel emits the new config on screenConfigFlow. The collector in onCreateView
        // then recomposes the engagement items and tracking params without rebuilding the WebView.
        viewModel.updateScreenConfig(config, targetArticleUuid)
    }

    // START: Companion Object
    companion object {
        const val logTag = "ArticleMwebFragment"

        /**
         * The keys written here must match those read in onCreate and in the viewModel factory.
         * The config must be Parcelable to fit in the Bundle.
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

/**
 * Everything remembered here lives as long as the composition. Parameters such as initFontSize and
 * the callbacks handed to the WebView are captured once, so later recompositions with different
 * values do not reach them.
 */
@Composable
private fun WebViewScreen(
    url: String,
    isHidden: Boolean,
    userAgent: String,
    initFontSize: FontSize,
    onInViewArticleChange: (ArticleMwebInViewArticle?) -> Unit,
    onLinkClick: (url: String) -> Unit,
    onLoginRequired: (redirectUrl: String) -> Unit,
    engagementBarItemList: List<ArticleMwebEngagementBarItem>,
    onEngagementItemClick:
    (menuItem: ArticleMwebEngagementBarItem, inViewArticle: ArticleMwebInViewArticle?) -> Boolean,
    trackingParams: Map<String, String>,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        var isBottomFontSheetVisible by remember { mutableStateOf(false) }

        // Seeded once from the saved preference. Sheet selections change it, and the AndroidView
        // update block pushes each change to the WebView.
        var fontSize by remember { mutableStateOf(initFontSize) }

        // Kept as a MutableState object, not only a delegate, so that resumeArticleInfo and
        // tryFetchingInViewArticleInfo can read and write the same state outside composition.
        val inViewArticleState = remember { mutableStateOf(ArticleMwebInViewArticle(url = url)) }
        var inViewArticle by inViewArticleState

        val coroutineScope = rememberCoroutineScope()

        val context = LocalContext.current

        // The WebView is built once and reused across recompositions. The host user agent is
        // appended after a space to the WebView's default string.
        val webview = remember {
            ArticleMwebWebView(context).apply {
                settings.userAgentString += " $userAgent"

                initWebViewClient(
                    onLinkClick,
                    onLoginRequired,
                    { coroutineScope.launch { tryFetchingInViewArticleInfo(this@apply, onInViewArticleChange, inViewArticleState = inViewArticleState) } },
                    { articleUrl: String?, title: String? ->
                        inViewArticle = ArticleMwebInViewArticle(url = articleUrl ?: "", title = title ?: "")
                        // A page reporting a new url/title replaces the in-view article, with null
                        // values stored as "". The uuid is then fetched, and the change reaches
                        // listeners only once a new uuid is found.
                        coroutineScope.launch { tryFetchingInViewArticleInfo(this@apply, onInViewArticleChange, inViewArticleState = inViewArticleState) }
                    }
                )
                // Applies the starting size before the first load.
                this.fontSize = fontSize
            }
        }

        // LifecycleResumeEffect is keyed on Unit, so its block would otherwise see only the
        // isHidden value from the first composition. This gives it the current value.
        val latestHidden by rememberUpdatedState(isHidden)

        // Track current account GUID to detect account changes
        var currentAccountGuid by remember {
            // Starts null. LaunchedEffect(currentAccountGuid) runs when first composed, and again
            // each time a resume stores a different GUID, reloading the page with the cookies of
            // the current account.
            mutableStateOf<String?>(null)
        }

        // Track if isScreenViewLogged to prevent multiple call
        var isScreenViewLogged by remember {
            // Shared by the resume effect and the hidden effect so that one visible period
            // normally logs one screen view. Both pause and hide reset it to false.
            mutableStateOf(false)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The factory runs once, when the view is first attached. Loading is asynchronous, and
            // the exception handler logs a failed cookie attach or load instead of letting it
            // propagate from the scope.
            AndroidView(
                factory = {
                    // Load the URL into the remembered WebView
                    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                        Log.e(ArticleMwebWebView.TAG, "Error loading URL: $url", throwable)
                    }

                    coroutineScope.launch(exceptionHandler) {
                        webview.attachCookiesAndLoadUrl(url)
                    }

                    webview
                },
                update = { webView ->
                    webView.fontSize = fontSize
                },
                onRelease = {
                    it.setOnScrollChangeListener(null)
                    it.destroy()
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
            )

            //Engagement Bar
            ArticleMwebEngagementBar(
                modifier = Modifier.fillMaxWidth(),
                true,
                onItemClick = { item ->
                    if (
                        !onEngagementItemClick(item, inViewArticle) &&
                        item is ArticleMwebEngagementBarFontSizeItem
                    ) {
                        // Opens only when the click was not handled, i.e. the listener did not
                        // claim the font-size item.
                        isBottomFontSheetVisible = true
                    }
                },
                engagementBarItemList = engagementBarItemList
            )
        }
        if (isBottomFontSheetVisible) {
            // Each selection changes fontSize, and the update block applies it to the page at
            // once. The preference is saved only on dismiss, so the last size chosen before
            // closing is the one kept.
            ArticleMwebFontSizeChangeBottomSheet(
                onDismiss = {
                    isBottomFontSheetVisible = false
                    PreferenceUtils.setFontSize(context, fontSize)
                },
                onFontSizeSelected = {
                    fontSize = it
                }
            )
        }

        // Restarts whenever currentAccountGuid changes. For example, going from null to a GUID
        // after a login reloads the page.
        LaunchedEffect(currentAccountGuid) {
            webview.attachCookiesAndLoadUrl(url)
        }

        // Runs on every ON_RESUME. While the Fragment is hidden, it skips refreshing the account,
        // resuming the WebView, republishing the article and logging, but its pause handler still
        // runs.
        LifecycleResumeEffect(Unit) {
            if (!latestHidden) {
                currentAccountGuid = ArticleUIController.cookieProvider?.get()?.getCurrentAccountGUID()

                webview.onResume()
                resumeArticleInfo(onInViewArticleChange, coroutineScope, inViewArticleState, webview)
                ArticleTrackingUtils.logNewsScreenView(trackingParams)
                isScreenViewLogged = true
            }
            // On pause or disposal, listeners receive null, so no article is reported while the
            // screen is not active. The flag is also cleared so that the next resume logs again.
            onPauseOrDispose {
                onInViewArticleChange(null)
                webview.onPause()
                isScreenViewLogged = false
            }
        }

        // Runs when first composed and on every hidden change. Showing republishes the article and
        // logs the screen view unless the resume effect already logged it; hiding clears the
        // article and the flag.
        LaunchedEffect(isHidden) {
            if (!isHidden) {
                resumeArticleInfo(onInViewArticleChange, coroutineScope, inViewArticleState, webview)

                if (!isScreenViewLogged) {
                    ArticleTrackingUtils.logNewsScreenView(trackingParams)
                    isScreenViewLogged = true
                }
            } else {
                onInViewArticleChange(null)
                isScreenViewLogged = false
            }
        }

        // Releases the WebView when WebViewScreen leaves the composition.
        DisposableEffect(Unit) {
            onDispose {
                webview.destroy()
            }
        }
    }
}

/**
 * A valid stored article is reported straight away. Otherwise the uuid is fetched from the page
 * asynchronously and reported only if that succeeds. Validity is decided by isValid.
 */
private fun resumeArticleInfo(
    onInViewArticleChange: (ArticleMwebInViewArticle?) -> Unit,
    scope: CoroutineScope,
    inViewArticleState: MutableState<ArticleMwebInViewArticle>,
    view: ArticleMwebWebView
) {
    if (inViewArticleState.value.isValid()) {
        onInViewArticleChange(inViewArticleState.value)
    } else {
        scope.launch {
            tryFetchingInViewArticleInfo(view, onInViewArticleChange, inViewArticleState = inViewArticleState)
        }
    }
}

/**
 * Asks the page for the article uuid and publishes only a real change. For example, if the stored
 * uuid is "a", a result of "a" or null does nothing, while "b" stores a copy with uuid "b" and
 * calls the callback. Any exception is logged and leaves the state untouched.
 */
private suspend fun tryFetchingInViewArticleInfo(
    view: ArticleMwebWebView,
    onInViewArticleChange: (ArticleMwebInViewArticle?) -> Unit,
    inViewArticleState: MutableState<ArticleMwebInViewArticle>
) {
    try {
        val uuid = view.getArticleUuid()
        Log.d(ArticleMwebWebView.TAG, "uuid retrieved: $uuid, current inViewUuid: ${inViewArticleState.value.uuid} title: ${inViewArticleState.value.title}")

        if (uuid != null && uuid != inViewArticleState.value.uuid) {
            // The copy keeps url and title and replaces only uuid. The state is written before the
            // callback, so the listener and later reads see the same value.
            inViewArticleState.value.copy(uuid = uuid).apply {
                inViewArticleState.value = this
                onInViewArticleChange(this)
            }
        }
    } catch (e: Exception) {
        Log.e(
            ArticleMwebWebView.TAG,
            "uuid retrieval failed: ${e.message}",
            e
        )
    }
}

/**
 * A null or blank url does nothing: nothing is copied and no toast is shown.
 */
private fun copyArticleLink(context: Context, article: ArticleMwebInViewArticle) {
    article.url?.takeIf { it.isNotBlank() }?.let { link ->
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Article URL", link)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            context,
            context.getString(R.string.article_ui_sdk_link_copied_to_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * A null url or title is sent as an empty string. The chooser lets the user pick the receiving
 * app.
 */
private fun shareArticle(context: Context, article: ArticleMwebInViewArticle) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, article.url ?: "")
        putExtra(Intent.EXTRA_SUBJECT, article.title ?: "")
    }
    context.startActivity(Intent.createChooser(shareIntent, "Share Article"))
}
