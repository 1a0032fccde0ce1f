package com.yahoo.canvass.userprofile.enums

/** The tabs of a user's profile, in page order (the ordinal is the page index). */
enum class ActivityStreamType { USER_ACTIVITY, FOLLOWING_ACTIVITY }
