/*
 * Two singleton states telling whether the current user is logged in.
 */
package com.valsatec.fireplace.core.common

sealed class AuthState {
    object LoggedIn : AuthState()
    object LoggedOut : AuthState()
}
