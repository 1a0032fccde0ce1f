package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class NCPItem(
    @SerializedName("id") val id: String
) {
    /**
     * No defaults, so Gson builds this without calling the constructor. A missing key leaves its
     * field null despite the non-null type.
     */
    data class Content(
            @SerializedName("id") val id: String,
            @SerializedName("description") val description: String,
            @SerializedName("provider") var provider: Provider) {

        /**
         * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses.
         * JSON keys that are missing keep these defaults, but an explicit JSON null still
         * overwrites them.
         */
        data class Provider(
            @SerializedName("displayName") val displayName: String = "",
            @SerializedName("id") val id: String = "",
            @SerializedName("lightLogo") var lightLogo: Image = Image(),
            @SerializedName("darkLogo") var darkLogo: Image = Image(),
            @SerializedName("url") val url: String = "",
            @SerializedName("providerBrand") val providerBrand: ProviderBrand = ProviderBrand(),
            @SerializedName("logo") var logo: Image = Image(),
            @SerializedName("sourceId") var sourceId: String = "")

        /**
         * All defaults, so missing keys deserialize as empty values rather than null.
         */
        data class ProviderBrand(
            @SerializedName("displayName") val displayName: String = "",
            @SerializedName("description") val description: String = "",
            @SerializedName("isCreator") val isCreator: Boolean = false,
            @SerializedName("callToActionEnabled") val callToActionEnabled: Boolean = false,
            @SerializedName("callToActions") val callToActions: List<CallToAction> = listOf(),
            @SerializedName("logoImage") val logoImage: Image = Image(),
            @SerializedName("coverImage") val coverImage: Image = Image(),
            @SerializedName("sameAsAuthor") val sameAsAuthor: Boolean = false,
            @SerializedName("state") val state: String = "",
            @SerializedName("brandId") val brandId: String = "",
            @SerializedName("brandUrl") val brandUrl: BrandUrl = BrandUrl(),
            @SerializedName("secondaryTypes") val secondaryTypes: List<String> = listOf(),
            @SerializedName("socialAliases") val socialAliases: List<SocialAlias> = listOf())
    }
}
