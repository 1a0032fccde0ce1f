/*
 * Click handler chosen by kind: kind 0 forwards to the auto sign-in dialog fragment's onClick with
 * its host activity, and any other kind hides a comment creation error view, then runs its retry.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View
import landaZo.core.view.CommentCreationErrorView

class ErrorViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val dialogFragment = target as AutoSignInDialogFragment
                val activity = dialogFragment.activity
                dialogFragment.onClick(activity!!)
            }
            else -> {
                val errorView = target as CommentCreationErrorView
                // The view is hidden before the retry runs.
                errorView.hideView()
                errorView.onRetry.invoke()
            }
        }
    }
}
