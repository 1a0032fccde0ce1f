package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Only the constructor fields take part in equals, hashCode, copy and toString. The percentage and
 * answer fields below are left out.
 */
data class SelectableItem
    (
        @SerializedName("attribution")
        val attribution: String?, /* TODO: Find out what this is used for */
        @SerializedName("mediaType")
        val mediaType: String?, /* TODO: Create enum for all the types? */
        @SerializedName("mediaUrl")
        val mediaUrl: String?,
        @SerializedName("selectableItemId")
        val selectableItemId: String,  /* TODO: Is this the correct value for an ID? */
        @SerializedName("text")
        val text: String?
    )
{
    var percentage: Float = 0F

    var answer: Boolean = false
        private set

}
