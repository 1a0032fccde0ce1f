/*
 * Titled link that Gson fills from JSON keys; either value may be null.
 */
package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

data class Reference (
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
)
