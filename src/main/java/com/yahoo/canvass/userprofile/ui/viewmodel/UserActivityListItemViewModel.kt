package com.yahoo.canvass.userprofile.ui.viewmodel

import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.stream.utils.ViewUtils
import com.yahoo.canvass.userprofile.data.entity.activity.UserActivity
import com.yahoo.canvass.userprofile.data.entity.activity.UserActivityWrapper
import com.yahoo.canvass.userprofile.ui.fragment.UserActivityStreamFragment

/**
 * One row of a user's own activity: what the user did and when, the article it happened under,
 * and the message (with the user's reply for a reply), each shown by a [UserActivityMessageViewModel].
 */
class UserActivityListItemViewModel(activity: UserActivity, handler: UserActivityStreamFragment) {

    /** The row's place in the list, kept at bind time (sent with the reader's actions on it). */
    var position: Int = RecyclerView.NO_POSITION

    val type = activity.type
    val createdAt: Long? = activity.createdAt.takeIf { it > 0 }
    val userActivityWrapper = UserActivityWrapper(activity)
    val contextInfoUrl: String? = activity.contextUrl
    val contextInfoText: String? = activity.contextTitle
    val messageViewModel = UserActivityMessageViewModel(activity.message, false, handler, this)
    val replyMessageViewModel: UserActivityMessageViewModel? =
        activity.replyMessage?.let { UserActivityMessageViewModel(it, true, handler, this) }

    private val context = handler.context

    /** Opens the article the activity happened under. */
    fun onContextInfoClicked() {
        contextInfoUrl?.let { ViewUtils.launchChromeCustomTabs(context, it) }
    }
}
