/*
 * Gson maps the response into a status string and a data wrapper holding the item list, each
 * defaulting to empty.
 */
package com.valsatec.article.ui.xray.datamodel

import com.google.gson.annotations.SerializedName

data class NCPXRayResponse(
    @SerializedName("data") val `data`: Data = Data(),
    @SerializedName("status") val status: String = ""
) {
    data class Data(
        @SerializedName("contents") val contents: List<NCPXRayItem> = listOf()
    )
}
