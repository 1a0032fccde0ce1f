package com.yahoo.canvass.userprofile.data.entity

import com.yahoo.canvass.stream.data.entity.message.Author

/**
 * A commenter's profile as the comments service gives it: who it is, its counts, and whether the
 * reader is that user (isSelf).
 */
class UserProfile(
    val author: Author,
    val meta: UserProfileMeta,
    val isSelf: Boolean
)

/** A profile's counts and whether the reader follows that user. */
class UserProfileMeta(
    val isFollowing: Boolean,
    val totalCommentCount: Int,
    val upVoteReceived: Int,
    val followerCount: Int,
    val followeeCount: Int
)
