/*
 * Wraps screen data as success, error or loading; every subclass leaves authState at its LoggedOut
 * default, and only Error sets a message.
 */
package com.valsatec.fireplace.core.common

sealed class UiState<T>(
    val data: T? = null,
    val message: String? = null,
    val authState: AuthState = AuthState.LoggedOut
) {
    class Success<T>(data: T?) : UiState<T>(data)
    class Error<T>(message: String, data: T? = null) : UiState<T>(data, message)
    class Loading<T>(data: T? = null) : UiState<T>(data)
}
