/*
 * Gson model of a single error: a message plus its extensions, both nullable but given non-null
 * defaults.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class NCPError(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("extensions")
    val extensions: Extensions? = Extensions()
)
