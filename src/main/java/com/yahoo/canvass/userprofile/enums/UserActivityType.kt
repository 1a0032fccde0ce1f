package com.yahoo.canvass.userprofile.enums

/** What a user did: wrote a comment, replied to one, or liked one. */
enum class UserActivityType { COMMENT, REPLY, UPVOTE }
