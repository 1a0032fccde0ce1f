package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

/**
 * DisplayItem data model.
 * @property attribution Attribution information, when present
 * @property mediaType Media type
 * @property mediaUrl Media url
 * @property text Display text
 */
data class DisplayItem(
    @SerializedName("attribution") val attribution: String?,
    @SerializedName("mediaType") val mediaType: String?,
    @SerializedName("mediaUrl") val mediaUrl: String? = null,
    @SerializedName("text") val text: String?
)
