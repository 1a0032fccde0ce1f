/*
 * Runs one of three tasks chosen by a, casting b to the single object that branch works on. The
 * branches re-deliver onPrepared to the callback stored in a download helper, show an account
 * error dialog through a view's context, or load an authenticated page and attach its web view.
 * Any a other than 0 or 1 takes the web view branch.
 */
package androidx.media3.exoplayer.offline

import android.view.View
import androidx.media3.common.util.Assertions
import com.quatador.mobile.platform.phoenix.core.AlertUtils
import com.quatador.mobile.platform.phoenix.core.R
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.view.authwebview.AuthenticatedWebViewActivity

class e(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        // a selects which of the bundled tasks runs
        when (a) {
            0 -> {
                val downloadHelper = b as DownloadHelper
                // checkNotNull throws if the helper's i is null, so this branch must only run
                // after something has been stored there.
                val response = Assertions.checkNotNull(downloadHelper.i)
                response.onPrepared(downloadHelper)
            }
            1 -> {
                val view = b as View
                // Both the title and the message are resolved from the view's own context, so that
                // context must still be usable when this runs.
                AlertUtils.showErrorDialogWithTitle(
                    view.context,
                    view.context.getString(R.string.phoenix_unable_to_use_this_account),
                    view.context.getString(R.string.phoenix_try_again_error)
                )
            }
            else -> {
                val authenticatedWebViewActivity = b as AuthenticatedWebViewActivity
                val webView = authenticatedWebViewActivity.webView
                webView.loadUrl(authenticatedWebViewActivity.url)
                val binding = authenticatedWebViewActivity.binding
                // The URL load starts before the view is attached. If binding or its container is
                // null, the web view loads but is never added, and the tracking event is still
                // logged.
                if (binding != null) {
                    val container = binding.articleUiSdkAuthWebViewContainer
                    if (container != null) {
                        container.addView(authenticatedWebViewActivity.webView)
                    }
                }
                authenticatedWebViewActivity.logTrackingEvent(ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_SCREEN, null, null)
            }
        }
    }
}
