/*
 * Runs one of four click actions, chosen by the selector given at construction, and casts primary
 * and secondary to the types that branch needs. Any selector other than 0, 1 or 2 takes the
 * comment-reply branch.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.valsatec.article.ui.view.sections.ArticleWebView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.android.newsabu.settings.viewholder.TextArrowViewHolder
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder

class ActionClickListener2(
    private val selector: Int,
    private val primary: Any,
    private val secondary: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            // The dialog is dismissed before the Runnable runs, so the follow-up work starts after
            // the dismiss call.
            0 -> ({ (primary as Dialog).dismiss(); (secondary as Runnable).run() })()
            1 -> (primary as ArticleWebView).loadContentBody(secondary as ArticleContent)
            2 -> TextArrowViewHolder.handleItemClick(primary as TextArrowViewHolder, secondary as TextArrowViewHolder.Listener, view!!)
            else -> (primary as BaseViewHolder).let {
                val comment = secondary as Comment
                // The clicked view becomes the REPLY action's sender, so a null view throws here.
                it.onItemActionListener.invoke(CommentsAction(CommentsActionType.REPLY, comment, sender = view!!))
            }
        }
    }
}
