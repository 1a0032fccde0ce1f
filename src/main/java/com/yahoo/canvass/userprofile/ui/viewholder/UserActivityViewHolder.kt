/*
 * Binds one row of the user's own activity list: icon, time, heading, an optional context-info
 * area, the message and an optional reply. The full bind writes the holder's position into the
 * view model and sends context-info taps to DispatchingClickListener in mode 1. The Bundle
 * overload is a partial update. It changes only the vote tint and counts on either the message or
 * the reply view, picked by flags stored under the companion keys.
 */
package com.yahoo.canvass.userprofile.ui.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast.DispatchingClickListener
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.ReactionStats
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityListItemViewModel
import com.yahoo.canvass.userprofile.ui.widget.UserActivityMessageView
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.userprofile.utils.toVisibleOrGone

class UserActivityViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    fun bind(vm: UserActivityListItemViewModel) {
        // The view model keeps the position as of this bind. It is not refreshed unless bind runs
        // again.
        vm.position = adapterPosition
        ViewBindingUtils.setActivityIcon(icon, vm.type)
        ViewBindingUtils.setCreatedAt(createdTime, vm.createdAt)
        ViewBindingUtils.setActivityHeading(heading, vm.userActivityWrapper)

        contextInfo.setOnClickListener(DispatchingClickListener(vm, 1))
        // Clickability follows the URL and visibility follows the text, independently of each
        // other. Text "x" with a blank URL shows a row that cannot be clicked, while a URL with
        // blank text hides the row.
        contextInfo.isClickable = vm.contextInfoUrl.isNullOrBlank().not()
        contextInfo.visibility = vm.contextInfoText.isNullOrBlank().not().toVisibleOrGone()
        contextInfoIcon.contentDescription = vm.contextInfoText
        contextInfoTitle.text = vm.contextInfoText

        messageView.bindViewModel(vm.messageViewModel)
        val replyViewModel = vm.replyMessageViewModel
        // The reply model may be null. It is still passed to bindViewModel, and the view is then
        // hidden.
        replyMessageView.bindViewModel(replyViewModel)
        replyMessageView.visibility = (vm.replyMessageViewModel != null).toVisibleOrGone()
    }

    /**
     * A null payload changes nothing.
     */
    fun bind(payload: Bundle?) {
        payload?.let {
            // A missing IS_REPLY_KEY reads as false, so the main message view is updated. This
            // local shadows the messageView property.
            val messageView = if (it.getBoolean(IS_REPLY_KEY)) replyMessageView else messageView
            // Both thumbs receive the same vote value, which may be null, each paired with its own
            // direction label.
            it.getString(VOTE_KEY).let { vote ->
                ViewBindingUtils.setVoteTint(messageView.userActivityThumbsUp, vote, "UP")
                ViewBindingUtils.setVoteTint(messageView.userActivityThumbsDown, vote, "DOWN")
            }
            // Counts change only when stats are present in the payload. Otherwise the displayed
            // counts stay as they were.
            it.getParcelable<ReactionStats>(REACTION_STATS_KEY)?.apply {
                ViewBindingUtils.setVoteCount(messageView.userActivityThumbsUp, upVoteCount)
                ViewBindingUtils.setVoteCount(messageView.userActivityThumbsDown, downVoteCount)
            }
        }
    }

    private val icon: ImageView = containerView.findViewById(R.id.user_activity_stream_icon)
    private val createdTime: TextView = containerView.findViewById(R.id.user_activity_created_time)
    private val heading: TextView = containerView.findViewById(R.id.user_activity_heading)
    private val contextInfo: View = containerView.findViewById(R.id.user_activity_context_info)
    private val contextInfoIcon: ImageView = containerView.findViewById(R.id.user_activity_context_info_icon)
    private val contextInfoTitle: TextView = containerView.findViewById(R.id.user_activity_context_info_title)
    private val messageView: UserActivityMessageView = containerView.findViewById(R.id.user_activity_message_view)
    private val replyMessageView: UserActivityMessageView = containerView.findViewById(R.id.user_activity_reply_message_view)

    /**
     * Whatever builds payloads for bind(Bundle) must use these exact keys.
     */
    companion object {
        const val IS_REPLY_KEY = "IS_REPLY_KEY"
        const val VOTE_KEY = "VOTE_KEY"
        const val REACTION_STATS_KEY = "REACTION_STATS_KEY"
    }
}
