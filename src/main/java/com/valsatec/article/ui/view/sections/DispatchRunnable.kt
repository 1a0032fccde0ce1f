/*
 * Groups several unrelated UI and logging actions behind one Runnable type. The constructor takes
 * an untyped target and an integer kind, and run picks the action by kind and casts target to the
 * type that action needs. If the target has the wrong type for its kind, the cast fails with a
 * ClassCastException when run is called.
 */
package com.valsatec.article.ui.view.sections

import com.yahoo.mobile.client.android.abu.common.webview.runCallback
import com.yahoo.mobile.client.android.abu.tv.ui.TvTabNowPlayingFragment
import okhttp3.Request
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.utils.showKeyboard
import landaZo.core.view.FloatingInputEditText

/**
 * A [Runnable] that performs one of several actions on [target], selected by [kind].
 * Any kind not listed below shows the keyboard for a [FloatingInputEditText].
 */
internal class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            KIND_TRIGGER_INIT_CONTENT -> (target as ArticleWebView).triggerInitContent()
            // The cast only checks that target is a function with no arguments; it then runs
            // through runCallback.
            KIND_RUN_CALLBACK -> (target as () -> Unit).runCallback()
            KIND_FREEZE_FOCUS -> (target as TvTabNowPlayingFragment).postInScopeRecyclerView()
            KIND_HTTP_BREADCRUMB -> CrashSystemManager.addBreadcrumb(
                CrashSystemBreadCrumb.HTTP(
                    url = (target as Request).url.toString(),
                    method = target.method
                )
            )
            else -> (target as FloatingInputEditText).showKeyboard()
        }
    }

    companion object {
        const val KIND_TRIGGER_INIT_CONTENT = 0
        const val KIND_RUN_CALLBACK = 1
        const val KIND_FREEZE_FOCUS = 2
        const val KIND_HTTP_BREADCRUMB = 3
    }
}
