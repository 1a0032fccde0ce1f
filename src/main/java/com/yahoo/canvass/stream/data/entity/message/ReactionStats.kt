package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A message's counts; the vote handlers change them in place when the reader votes. */
@Parcelize
class ReactionStats(
    var upVoteCount: Int = 0,
    var downVoteCount: Int = 0,
    var replyCount: Int = 0
) : Parcelable
