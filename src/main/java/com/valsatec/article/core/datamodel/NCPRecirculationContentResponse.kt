/*
 * Gson model for a popular-content reply: items sit under data.popularContentStream.stream,
 * alongside a status string.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class NCPRecirculationContentResponse(
    @SerializedName("data")
    val data: Data = Data(Stream()),
    @SerializedName("status")
    val status: String = ""
) {

    /**
     * popularContentStream has no default of its own, so the outer default builds Data(Stream())
     * to start with an empty stream.
     */
    data class Data(
        @SerializedName("popularContentStream")
        val popularContentStream: Stream
    )

    data class Stream(
        @SerializedName("stream")
        val stream: List<NCPItem> = emptyList()
    )
}
