package com.valsatec.article.ui.constants

/**
 * Lies outside the HTTP status range, unlike 403 below.
 */
const val NETWORK_CONNECTION_ERROR_CODE = 600

const val NETWORK_CONNECTION_ERROR_MESSAGE = "Network Connection Error"

const val CONTENT_RESTRICTION_ERROR_CODE = 403

/**
 * When the SDK has not been initialized
 */
const val ERROR_SDK_NOT_INITIALIZED = 700
