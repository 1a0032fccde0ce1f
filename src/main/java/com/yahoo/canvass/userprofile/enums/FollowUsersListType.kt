package com.yahoo.canvass.userprofile.enums

/** The two lists of a profile: the users who follow it and the users it follows ([path]: the service's name). */
enum class FollowUsersListType(val path: String) { FOLLOWERS("followers"), FOLLOWEES("followees") }
