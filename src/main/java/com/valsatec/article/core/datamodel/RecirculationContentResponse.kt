/*
 * Carries either a stream of NCPItem entries or an error code and message, with every field
 * defaulting to null.
 */
package com.valsatec.article.core.datamodel

data class RecirculationContentResponse(
    val stream: List<NCPItem>? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null
)
