package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Config metadata.
 *
 * @property maxSelectableItems The maximum number of items that can be selected
 * @property minSelectableItems The minimum number of items that can be selected
 */
data class Config(
    @SerializedName("maxSelectableItems") val maxSelectableItems: Int?,
    @SerializedName("minSelectableItems") val minSelectableItems: Int?
)
