/*
 * Gson-mapped explanatory text with an optional reference; both are null when absent.
 */
package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

data class Explanation (
    @SerializedName("reference")
    val reference: Reference?,

    @SerializedName("text")
    val text: String?
)
