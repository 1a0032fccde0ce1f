package com.yahoo.canvass.userprofile.ui.viewmodel

import com.yahoo.canvass.userprofile.data.entity.activity.UserActivity
import com.yahoo.canvass.userprofile.data.entity.activity.UserActivityWrapper
import com.yahoo.canvass.userprofile.ui.fragment.UserActivityStreamFragment

/** One row of the activity of the users a profile follows: who did what, and when. */
class FollowingUserActivityListItemViewModel(
    activity: UserActivity,
    private val handler: UserActivityStreamFragment
) {
    val type = activity.type
    val createdAt: Long? = activity.createdAt.takeIf { it > 0 }
    val userActivityWrapper = UserActivityWrapper(activity)
    val author = activity.author

    /** Opens the profile of the user who did it. */
    fun onUserProfileClicked() {
        handler.openUserProfile(author)
    }
}
