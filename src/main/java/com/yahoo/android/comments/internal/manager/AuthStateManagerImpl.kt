/*
 * Holds a mutable AuthState, LoggedOut unless a state is passed in.
 */
package com.yahoo.android.comments.internal.manager

internal class AuthStateManagerImpl(authState: AuthState = AuthState.LoggedOut) : AuthStateManager {

  override var authState: AuthState = authState

  override fun guid(): String? {
    // Reads authState once; the guid comes back only for LoggedIn, otherwise null.
    val state = authState
    return (state as? AuthState.LoggedIn)?.guid
  }
}
