/*
 * Dispatches one of three click actions, chosen by kind at construction. AUTHOR (0) sends an
 * AUTHOR event for the message to the carousel holder's event listener. REPLY (1) sends a
 * NAVIGATE_TO_COMMENT action for the comment through the decorator's item action callback. Any
 * other kind passes the report reason to a comment report reasons holder.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.widget.carousel.ui.enums.CarouselEventType
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.decorators.TextContentDecorator
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.presentation.flow.reportreasons.screens.submit.viewholders.CommentReportReasonsViewHolder

internal class ViewHolderActionClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val payload: Parcelable,
    private val kind: Int
) : View.OnClickListener {

    companion object {
        const val AUTHOR = 0
        const val REPLY = 1
    }

    override fun onClick(view: View) {
        when (kind) {
            AUTHOR -> {
                val viewHolder = holder as CarouselMessageViewHolder
                val message = payload as Message
                viewHolder.carouselEventListener?.onMessageClicked(CarouselEventType.AUTHOR, message) }
            REPLY -> {
                // The holder and payload types must match kind; a wrong pairing throws
                // ClassCastException when the view is clicked.
                val viewHolder = holder as TextContentDecorator
                val comment = payload as Comment
                // onItemActionListener is invoked directly, unlike the nullable carousel listener
                // in the AUTHOR branch.
                viewHolder.onItemActionListener.invoke(CommentsAction(CommentsActionType.NAVIGATE_TO_COMMENT, comment)) }
            else -> {
                val viewHolder = holder as CommentReportReasonsViewHolder
                val reportReason = payload as ReportReason
                viewHolder.onRadioButtonClicked(reportReason) } }
    }
}
