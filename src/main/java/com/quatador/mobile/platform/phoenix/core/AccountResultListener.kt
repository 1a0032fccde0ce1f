package com.quatador.mobile.platform.phoenix.core

/** Hears how a call to the sign-in service's account API went. */
interface AccountResultListener {
    /** The answer's body; null for an answer without one (204). */
    fun onSuccess(response: String?)

    /** The module's error code, and the HTTP failure when the service answered one. */
    fun onError(errorCode: Int, exception: HttpConnectionException?)
}
