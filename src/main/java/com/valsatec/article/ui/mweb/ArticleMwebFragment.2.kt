package com.valsatec.article.ui.mweb

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.valsatec.article.ui.R
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.PreferenceUtils
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

        var fontSize by remember { mutableStateOf(initFontSize) }

        // Kept as a MutableState object rather than only a delegate, so the helper functions below
        // can read and replace it outside composition.
        val inViewArticleState = remember { mutableStateOf(ArticleMwebInViewArticle(url = url)) }
        var inViewArticle by inViewArticleState

        val coroutineScope = rememberCoroutineScope()

        val context = LocalContext.current

        // Remembered so recomposition reuses one WebView. Its user agent and starting font size
        // come from the first composition only.
        val webview = remember {
            ArticleMwebWebView(context).apply {
                // Appends to the WebView's default user agent, separated by a space, instead of
                // replacing it.
                settings.userAgentString += " $userAgent"

                initWebViewClient(
                    onLinkClick,
                    onLoginRequired,
                    { coroutineScope.launch { tryFetchingInViewArticleInfo(this@apply, onInViewArticleChange, inViewArticleState = inViewArticleState) } },
                    { articleUrl: String?, title: String? ->
                        inViewArticle = ArticleMwebInViewArticle(url = articleUrl ?: "", title = title ?: "")
                        coroutineScope.launch { tryFetchingInViewArticleInfo(this@apply, onInViewArticleChange, inViewArticleState = inViewArticleState) }
                    }
                )
                // Only the starting size is set here. Later changes reach the view through
                // AndroidView's update block.
                setFontSize(fontSize)
            }
        }

        // The resume effect below is keyed on Unit and never restarts, so it reads isHidden
        // through this updated state to see the current value rather than the first one.
        val latestHidden by rememberUpdatedState(isHidden)

        // Track current account GUID to detect account changes
        var currentAccountGuid by remember {
            mutableStateOf<String?>(null)
        }

        // Track if isScreenViewLogged to prevent multiple call
        var isScreenViewLogged by remember {
            mutableStateOf(false)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AndroidView(
                factory = {
                    // Load the URL into the remembered WebView
                    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                        Log.e(ArticleMwebWebView.TAG, "Error loading URL: $url", throwable)
                    }

                    coroutineScope.launch(exceptionHandler) {
                        // Load failures go to the exception handler and are logged rather than
                        // thrown.
                        webview.attachCookiesAndLoadUrl(url)
                    }

                    webview
                },
                update = { webView ->
                    webView.setFontSize(fontSize)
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
                onClickListener = { item ->
                    if (
                        !onEngagementItemClick(item, inViewArticle) &&
                        item is ArticleMwebEngagementBarFontSizeItem
                    ) {
                        // The sheet opens only when the host's click callback returns false and
                        // the item is the font-size item.
                        isBottomFontSheetVisible = true
                    }
                },
                menuItemList = engagementBarItemList
            )
        }
        if (isBottomFontSheetVisible) {
            ArticleMwebFontSizeChangeBottomSheet(
                onDismiss = {
                    isBottomFontSheetVisible = false
                    PreferenceUtils.setFontSize(context, fontSize)
                },
                onClickListener = {
                    fontSize = it
                }
            )
        }

        // Resume stores the account GUID, so a changed account restarts this effect and reloads
        // the page with that account's cookies.
        LaunchedEffect(currentAccountGuid) {
            webview.attachCookiesAndLoadUrl(url)
        }

        LifecycleResumeEffect(Unit) {
            if (!latestHidden) {
                currentAccountGuid = ArticleUIController.cookieProvider?.get()?.currentAccountGUID

                webview.onResume()
                resumeArticleInfo(onInViewArticleChange, coroutineScope, inViewArticleState, webview)
                ArticleTrackingUtils.logNewsScreenView(trackingParams)
                isScreenViewLogged = true
            }
            // Leaving the screen clears the in-view article, pauses the WebView and resets the
            // flag, so the next resume logs a fresh screen view.
            onPauseOrDispose {
                onInViewArticleChange(null)
                webview.onPause()
                isScreenViewLogged = false
            }
        }

        // Resume and unhide can both fire for the same appearance, so isScreenViewLogged lets only
        // the first of them log the screen view.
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

        DisposableEffect(Unit) {
            onDispose {
                webview.destroy()
            }
        }
    }
}

private fun resumeArticleInfo(
    onInViewArticleChange: (ArticleMwebInViewArticle?) -> Unit,
    scope: CoroutineScope,
    inViewArticleState: MutableState<ArticleMwebInViewArticle>,
    view: ArticleMwebWebView
) {
    // A valid article already held is reported again without another fetch. Otherwise the uuid is
    // fetched asynchronously.
    if (inViewArticleState.value.isValid()) {
        onInViewArticleChange(inViewArticleState.value)
    } else {
        scope.launch {
            tryFetchingInViewArticleInfo(view, onInViewArticleChange, inViewArticleState = inViewArticleState)
        }
    }
}

private suspend fun tryFetchingInViewArticleInfo(
    view: ArticleMwebWebView,
    onInViewArticleChange: (ArticleMwebInViewArticle?) -> Unit,
    inViewArticleState: MutableState<ArticleMwebInViewArticle>
) {
    try {
        val uuid = view.getArticleUuid()
        Log.d(ArticleMwebWebView.TAG, "uuid retrieved: $uuid, current inViewUuid: ${inViewArticleState.value.uuid} title: ${inViewArticleState.value.title}")

        // A null uuid, or one equal to the current uuid, leaves the state unchanged and sends no
        // callback.
        if (uuid != null && uuid != inViewArticleState.value.uuid) {
            // copy keeps the current url and title and replaces only the uuid.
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

private fun copyArticleLink(context: Context, article: ArticleMwebInViewArticle) {
    // Does nothing when the url is null or blank.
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

private fun shareArticle(context: Context, article: ArticleMwebInViewArticle) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        // Null url or title are sent as empty strings.
        putExtra(Intent.EXTRA_TEXT, article.url ?: "")
        putExtra(Intent.EXTRA_SUBJECT, article.title ?: "")
    }
    context.startActivity(Intent.createChooser(shareIntent, "Share Article"))
}
