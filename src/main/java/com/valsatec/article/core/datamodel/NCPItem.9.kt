package com.valsatec.article.core.datamodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class NCPItem(
    @SerializedName("id")
    private val id: String,

    @SerializedName("content")
    private val content: Content,

    @SerializedName("type")
    private val type: String
) {
    data class Content(
        @SerializedName("id")
        val id: String,

        @SerializedName("summary")
        val summary: String
    ) {
        /**
         * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
         * defaults for keys missing from the JSON. A key sent as null still sets null, so fields
         * stay nullable.
         */
        data class XRayItem(
            @SerializedName("namespace")
            var namespace: String? = "",
            @SerializedName("id")
            var id: String? = "",
            @SerializedName("type")
            var type: String? = "",
            @SerializedName("subType")
            var subType: String? = "",
            @SerializedName("longName")
            var longName: String? = "",
            @SerializedName("shortName")
            var shortName: String? = "",
            @SerializedName("sportsPlayerId")
            var sportsPlayerIds: List<String>? = listOf(),
            @SerializedName("sportsLeagueId")
            val sportsLeagueIds: List<String>? = listOf(),
            @SerializedName("image")
            var image: Image? = Image(),
            @SerializedName("cryptoTradeable")
            var cryptoTradeable: Boolean? = null,
            @SerializedName("fromCurrency")
            var fromCurrency: String? = ""
        )

        @Parcelize
        data class SummaryContent(
            @SerializedName("type")
            val type: String = "",
            @SerializedName("value")
            val value: String = ""
        ) : Parcelable

        data class StructuredSummary(
            @SerializedName("summaries")
            var summaries: List<SummaryContent> = listOf(),
            @SerializedName("source")
            var source: String = ""
        )

        @Parcelize
        data class VideoEnrichment(
            @SerializedName("uuid")
            val uuid: String = ""
        ) : Parcelable
    }

    /**
     * Only public accessor; id and type stay private.
     */
    fun getContent(): Content {
        return content
    }
}
