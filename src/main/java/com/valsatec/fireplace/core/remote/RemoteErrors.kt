/*
 * Error messages and numeric codes paired by name, one pair each for network connection, data
 * validation and data load timeout failures.
 */
package com.valsatec.fireplace.core.remote

const val NETWORK_CONNECTION_ERROR_MESSAGE = "Network Connection Error"
const val DATA_VALIDATION_ERROR_MESSAGE = "Data Validation Error"
const val DATA_LOAD_TIMEOUT_ERROR_MESSAGE = "Data Load Timeout  Error"
const val NETWORK_CONNECTION_ERROR_CODE = 600
const val DATA_VALIDATION_ERROR_CODE = 601
const val DATA_LOAD_TIMEOUT_ERROR_CODE = 602
