package com.yahoo.canvass.stream.ui.view.enums

/** The screens of the comments library a stream can be shown on. */
enum class ScreenName { COMMENTS, REPLIES, USER_PROFILE }
