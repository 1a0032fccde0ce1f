package com.valsatec.article.core.datamodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

class NCPItem(@SerializedName("content") private val content: Content, @SerializedName("type") private val type: String) {

    class Content {

        /**
         * Parcelable so that CaasContent, which holds a BodyData, can itself be parcelled.
         */
        @Parcelize
        data class BodyData(@SerializedName("partnerData") var partnerData: PartnerData = PartnerData()) : Parcelable

        data class BrandUrl(@SerializedName("lang") val lang: String = "",
                            @SerializedName("region") val region: String = "",
                            @SerializedName("site") val site: String = "",
                            @SerializedName("url") val url: String = "")

        @Parcelize
        data class CaasContent(@SerializedName("markup") var markup: String = "", @SerializedName("data") var bodyData: BodyData = BodyData()) : Parcelable

        data class CallToAction(@SerializedName("target") val target: String = "", @SerializedName("type") val type: String = "")

        data class CanonicalUrl(@SerializedName("lang") val lang: String = "",
                                @SerializedName("region") val region: String = "",
                                @SerializedName("site") val site: String = "",
                                @SerializedName("url") val url: String = "")

        data class ClickThroughUrl(@SerializedName("lang") val lang: String = "",
                                   @SerializedName("region") val region: String = "",
                                   @SerializedName("site") val site: String = "",
                                   @SerializedName("url") val url: String = "")

        /**
         * Stays 0 when the count is absent.
         */
        data class CommerceAffiliateStat(@SerializedName("yahooLinkCount") val yahooLinkCount: Int = 0)

    }
}
