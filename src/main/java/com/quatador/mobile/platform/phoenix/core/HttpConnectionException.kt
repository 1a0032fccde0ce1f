package com.quatador.mobile.platform.phoenix.core

/**
 * A call to the sign-in service that did not succeed: the HTTP status (or the module's own code
 * for a transport failure), a message, and the body the server sent, if any.
 */
class HttpConnectionException @JvmOverloads constructor(
    val respCode: Int,
    message: String?,
    val respBody: String? = null,
) : Exception(message)
