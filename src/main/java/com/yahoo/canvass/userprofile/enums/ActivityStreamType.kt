package com.yahoo.canvass.userprofile.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The tabs of a user's profile, in page order (the ordinal is the page index). */
@Parcelize
enum class ActivityStreamType : Parcelable { USER_ACTIVITY, FOLLOWING_ACTIVITY }
