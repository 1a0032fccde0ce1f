/*
 * Gson maps a JSON payload onto these data classes: a root holding one content object, whose
 * "xrayMeta" array becomes a list of items, each carrying names, type fields, sports player and
 * league ids and an image with its resolutions. Every constructor parameter has a default, so a
 * missing key keeps its default value.
 */
package com.valsatec.article.ui.xray.datamodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class NCPXRayItem(@SerializedName("content") val content: Content = Content()) {

    data class Content(@SerializedName("id") val id: String = "",
                       @SerializedName("xrayMeta") var xrayData: List<XRayItem> = emptyList()) {

        /**
         * Every field here is nullable, unlike the other classes. The singular JSON keys
         * "sportsPlayerId" and "sportsLeagueId" are read as lists of strings.
         */
        data class XRayItem(@SerializedName("namespace") var namespace: String? = "",
                            @SerializedName("id") var id: String? = "",
                            @SerializedName("type") var type: String? = "",
                            @SerializedName("subType") var subType: String? = "",
                            @SerializedName("longName") var longName: String? = "",
                            @SerializedName("shortName") var shortName: String? = "",
                            @SerializedName("sportsPlayerId") var sportsPlayerIds: List<String>? = emptyList(),
                            @SerializedName("sportsLeagueId") val sportsLeagueIds: List<String>? = emptyList(),
                            @SerializedName("image") var image: Image? = Image())

        @Parcelize
        data class Image(@SerializedName("altText") var altText: String = "",
                         @SerializedName("originalHeight") val originalHeight: Int = 0,
                         @SerializedName("originalUrl") var originalUrl: String = "",
                         @SerializedName("originalWidth") val originalWidth: Int = 0,
                         @SerializedName("resolutions") var resolutions: List<Resolution> = emptyList()) : Parcelable

        @Parcelize
        data class Resolution(@SerializedName("height") val height: Int = 0,
                              @SerializedName("tag") val tag: String = "",
                              @SerializedName("url") val url: String = "",
                              @SerializedName("width") val width: Int = 0) : Parcelable
    }
}
