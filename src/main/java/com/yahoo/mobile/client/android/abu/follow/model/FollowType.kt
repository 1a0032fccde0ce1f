package com.yahoo.mobile.client.android.abu.follow.model

/**
 * Type of item that you want to follow. For example, TV channel or content provider.
 */
enum class FollowType(val value: String) {
    /**
     * The value strings are the wire form sent in requests and matched by toFollowType.
     */
    TV_CHANNEL("tv-channel"),
    CONTENT_PROVIDER("content-provider")
}
