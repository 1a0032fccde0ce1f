package com.yahoo.mobile.client.android.abu.follow.model

/**
 * User profile for following feature.
 */
data class FollowUserProfile(val guid: String?) {
    companion object {
        /**
         * Shared profile whose guid is the literal "none", distinct from a profile with a null
         * guid.
         */
        val NONE_LOGIN_USER = FollowUserProfile("none")
    }
}
