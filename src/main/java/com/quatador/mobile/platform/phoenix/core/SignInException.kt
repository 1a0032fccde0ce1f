package com.quatador.mobile.platform.phoenix.core

/**
 * A sign-in that did not complete: the error code (AppAuth's for a failure of the authorization
 * flow, this module's own otherwise) and what went wrong.
 */
class SignInException(val errorCode: Int, message: String?, val isAuthorizationError: Boolean) : Exception(message)
