/*
 * Gson model for a contents query: items under data.contents, plus a status and an error list, all
 * defaulting to empty values.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class NCPResponse(
    @SerializedName("data")
    val data: Data = Data(),
    @SerializedName("status")
    val status: String = "",
    @SerializedName("errors")
    val errors: List<NCPError> = emptyList()
) {

    /**
     * Because contents has a default, a reply with no contents field yields an empty list.
     */
    data class Data(
        @SerializedName("contents")
        val contents: List<NCPItem> = emptyList()
    )


}
