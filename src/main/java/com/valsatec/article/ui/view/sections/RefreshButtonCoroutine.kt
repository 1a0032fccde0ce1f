package com.valsatec.article.ui.view.sections

import com.valsatec.article.ui.utils.PrivacyUtils
import kotlinx.coroutines.delay

// Refreshes the cookies, waits a second, then asks the listener to reload the article.
internal suspend fun ArticleWebView.refreshButtonCoroutine() {
    PrivacyUtils.forceCookieRefresh(context)
    // Cancellable wait: cancelling the coroutine during this second skips the reload.
    delay(1000)
    articleReloadClickListener?.onArticleReloadClicked()
}
