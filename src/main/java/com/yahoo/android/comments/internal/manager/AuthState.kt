/*
 * Authentication status: logged out, or logged in with a guid.
 */
package com.yahoo.android.comments.internal.manager

internal sealed class AuthState {
    object LoggedOut : AuthState()
    class LoggedIn(val guid: String) : AuthState()
}
