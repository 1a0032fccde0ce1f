package com.quatador.mobile.platform.phoenix.core

import android.view.View
import com.dratemex.mobile.client.android.player.ui.ErrorHandlingView
import com.valsatec.article.ui.xray.ui.ArticleXRayItem
import com.yahoo.mobile.client.android.abuwebbrowser.AbuSimpleWebViewActivity
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.CommentCreationUIEvent

/**
 * The target must be the type cast in the branch for its kind, or the click throws
 * ClassCastException.
 */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val activity = target as AccountSwitcherActivity
                activity.finish()
            }
            1 -> {
                val errorView = target as ErrorHandlingView
                ErrorHandlingView.handleClick(errorView, v)
            }
            2 -> {
                val item = target as ArticleXRayItem
                item.onItemClicked.invoke()
            }
            3 -> {
                val activity = target as AbuSimpleWebViewActivity
                AbuSimpleWebViewActivity.onCloseClick(activity, v)
            }
            // Kind 4 (the close button of Prebid's AdBaseDialog) is left to Prebid: its handler is
            // that SDK's own, and the SDK gets a stand-in here.
            else -> {
                val fragment = target as CommentCreationFragment
                // The removal event reaches the view model before the post button state is recomputed.
                fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnGifOrImageRemoved)
                fragment.updatePostButtonState()
            }
        }
    }
}
