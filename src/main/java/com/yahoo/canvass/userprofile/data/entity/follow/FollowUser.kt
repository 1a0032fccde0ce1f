package com.yahoo.canvass.userprofile.data.entity.follow

import com.yahoo.canvass.stream.data.entity.message.Author

/** One user of a follower or followee list: whether the reader follows that user, or is that user. */
class FollowUser(
    val author: Author,
    var isFollowing: Boolean,
    val isSelf: Boolean
)
