/*
 * Runs a page script built from the clicked url and suspends until the WebView callback resumes
 * the coroutine. The resulting map is stored in a shared reference.
 */
package com.valsatec.article.ui.view.sections

import android.webkit.WebView
import com.valsatec.article.ui.utils.JSUtils
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

private suspend fun WebView.evaluateLinkAttributes(
    finalValue: Ref.ObjectRef<MutableMap<String, String>?>,
    url: String
) {
    // runs the link attribute script in the page and waits for its result
    try {
        finalValue.element =
                suspendCancellableCoroutine<MutableMap<String, String>?> { continuation ->
                    val js =
                            String.format(JSUtils.loadJS(context, "article_link_click_attrs.js"), url)
                    // The script file is a format template with the url filled into its
                    // placeholder. The continuation goes to the callback, so this call returns
                    // only once that callback resumes it.
                    evaluateJavascript(js, AttributesContinuationCallback(continuation))
                }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels rather than being logged as a
        // failure.
        throw e
    } catch (e: Exception) {
        // Any other error is logged and swallowed, leaving finalValue.element as it was.
        YCrashManager.logHandledException(e)
        e.printStackTrace()
    }
}
