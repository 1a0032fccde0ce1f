package com.quatador.mobile.ads.sponsoredmoments.admeta.models

import com.google.gson.annotations.SerializedName

/**
 * Meta data of an article for ad requests.
 *
 * @param siteAttribute Site attribute meta data.
 * @param site Site meta data.
 * @param spaceId Space id meta data.
 * @param pageUrl The page url.
 * @param hashTag The hashtag.
 * @param rs The rs value.
 */
data class ArticleAdMetaDataObj(
    @SerializedName("siteAttribute") val siteAttribute: String?,
    @SerializedName("site") val site: String?,
    @SerializedName("spaceId") val spaceId: String?,
    @SerializedName("pageUrl") val pageUrl: String?,
    @SerializedName("hashtag") val hashTag: String?,
    @SerializedName("rs") val rs: String?
)
