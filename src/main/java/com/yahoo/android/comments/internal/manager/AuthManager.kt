package com.yahoo.android.comments.internal.manager

/**
 * Keeps the comments service's sign-in in step with the app's user: called whenever the app's
 * sign-in changes (or its session is renewed).
 */
internal interface AuthManager {
    fun onUserStatusChanged(isRenewal: Boolean = false)
}
