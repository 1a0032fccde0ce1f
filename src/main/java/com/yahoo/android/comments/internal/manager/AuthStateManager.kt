/*
 * Contract for reading and replacing the AuthState and getting its guid.
 */
package com.yahoo.android.comments.internal.manager

internal interface AuthStateManager {
  var authState: AuthState

  fun guid(): String?
}
