/*
 * Holds a failure's numeric code, message and optional causing exception.
 */
package com.valsatec.fireplace.core.datamodel

data class DataFetchError(
    val errorCode: Int,
    val errorMessage: String,
    val exception: Exception? = null
)
