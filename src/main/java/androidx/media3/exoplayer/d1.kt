/*
 * A Runnable that runs one of six unrelated actions on a single captured value, chosen by the
 * selector. Most branches are a single call. Branch 2 fetches legal links synchronously on the
 * running thread and reports through the request's optional callback. Branch 3 finishes loading an
 * article view: it hides the progress indicator, then either schedules anchor scrolls or restores
 * a saved scroll position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.media3.exoplayer

import android.view.View
import androidx.core.os.HandlerCompat
import com.quatador.mobile.privacy.LegalLinksResponse
import com.quatador.mobile.privacy.PrivacyManager
import com.quatador.mobile.privacy.PrivacySession
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.AnchorScrollTask
import com.valsatec.article.ui.view.ArticleView
import com.yahoo.mobile.client.android.newsabu.mytab.MyTabFragment
import org.json.JSONException
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

/**
 * Runs one of several small tasks on a captured value; [a] selects the task.
 */
class d1(
    val b: Any?,
    val a: Int,
) : Runnable {
    override fun run() {
        when (a) {
            0 -> (b as StreamVolumeManager).c()
            // Only sets the flag K on the captured object; no other work happens in this branch.
            1 -> (b as androidx.media3.exoplayer.source.t).K = true
            2 -> {
                val request = b as PrivacySession.Request
                // Any exception from the fetch or from building the response goes to failure; when
                // the callback is null, both results and errors are dropped.
                try {
                    val response: LegalLinksResponse? =
                        PrivacyManager.fetchLegalLinks(request.context, request.privacyAccount)
                    // A null response is reported as a JSONException rather than as a success with
                    // no data.
                    if (response == null) {
                        request.callback?.failure(JSONException("Response is null"))
                    } else {
                        val legalLinks = PrivacySession.Response.buildLegalLinksResponse(response)
                        request.callback?.success(legalLinks)
                    }
                } catch (e: Exception) {
                    request.callback?.failure(e)
                }
            }
            3 -> {
                val view = b as ArticleView
                // The progress container is hidden even when the view is detached; the remaining
                // steps need the view attached to a window.
                view.binding.articleUiSdkProgressBarContainer.visibility = View.GONE
                if (view.isAttachedToWindow) {
                    val postUuid = view.content?.postUuid
                    // A non-empty post id leads to anchor scrolling, which also needs a web view
                    // section; a null or empty id restores savedScrollY instead.
                    if (!postUuid.isNullOrEmpty()) {
                        if (view.webViewSection != null) {
                            val anchorUuid = (view.content?.postUuid)!!
                            // Scrolling is skipped once hasScrolledToAnchor is set, or when the id
                            // is blank, e.g. only spaces.
                            if (!anchorUuid.isBlank() && !view.hasScrolledToAnchor) {
                                val scale: Float? = view.webViewSection?.articleWebView?.scale
                                val location = IntArray(2)
                                view.webViewSection?.articleWebView?.getLocationOnScreen(location)
                                // location[1] is the web view's vertical screen coordinate,
                                // captured once and given to every scroll task.
                                val screenY = location[1]
                                // Retry the anchor scroll a few times while the page finishes loading.
                                for (i in 0 until 3) {
                                    try {
                                        // Delays are i * 2000 + 5000 ms, so the three tasks fire
                                        // at 5000, 7000 and 9000 ms, all posted under the token
                                        // "scrollToAnchor".
                                        HandlerCompat.postDelayed(
                                            view.handler,
                                            AnchorScrollTask(anchorUuid, scale, view, screenY),
                                            "scrollToAnchor",
                                            i * 2000 + 5000L,
                                        )
                                    } catch (e: Exception) {
                                        // A failed post is only logged, and the loop continues
                                        // with the next delay.
                                        ViewUtils.logDebug(
                                            "ArticleWebView",
                                            "Unable to scroll to anchor link - " + e.message,
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        view.binding.articleUiSdkScrollView.smoothScrollTo(0, view.savedScrollY)
                    }
                }
            }
            4 -> MyTabFragment.runDeferredUpdate(b as MyTabFragment)
            else -> (b as InterstitialControllerListener).onUserEarnedReward()
        }
    }
}
