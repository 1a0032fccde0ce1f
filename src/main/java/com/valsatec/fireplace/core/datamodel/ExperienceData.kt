/*
 * Gson-mapped payload for one piece of interactive content; every field is nullable, so keys
 * missing from the JSON become null instead of failing.
 */
package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

data class ExperienceData (
    @SerializedName("contentType")
    val contentType: String?,

    @SerializedName("contentUuid")
    val contentUuid: String?,

    @SerializedName("format")
    val format: String?,

    @SerializedName("items")
    val items: List<Item>?,

    @SerializedName("showPollsDisclaimer")
    val showPollsDisclaimer: Boolean?
)
