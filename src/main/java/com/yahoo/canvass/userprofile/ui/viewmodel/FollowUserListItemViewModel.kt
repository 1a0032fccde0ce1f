package com.yahoo.canvass.userprofile.ui.viewmodel

import com.yahoo.canvass.userprofile.data.entity.follow.FollowUser
import com.yahoo.canvass.userprofile.ui.fragment.FollowUsersListFragment

/** One user of a follower or followee list, and what the reader's taps on the row do. */
class FollowUserListItemViewModel(
    private val followUser: FollowUser,
    private val handler: FollowUsersListFragment
) {
    val author get() = followUser.author
    val isSelf get() = followUser.isSelf
    val isFollowing get() = followUser.isFollowing

    /** Follows the user, or stops following; the row at [position] shows the new state. */
    fun onFollowButtonClicked(position: Int) {
        handler.toggleFollow(followUser, position)
    }

    /** Opens the user's profile. */
    fun onListItemClicked() {
        handler.openUserProfile(followUser.author)
    }
}
