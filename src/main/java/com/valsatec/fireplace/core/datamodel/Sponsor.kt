/*
 * Sponsor details that Gson maps from the JSON keys linkUrl, logoUrl and title; each value may be
 * null.
 */
package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

data class Sponsor (
        @SerializedName("linkUrl")
        val linkUrl: String?,
        @SerializedName("logoUrl")
        val logoUrl: String?,
        @SerializedName("title")
        val title: String?
)
