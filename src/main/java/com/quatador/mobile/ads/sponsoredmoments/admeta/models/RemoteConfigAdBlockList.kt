package com.quatador.mobile.ads.sponsoredmoments.admeta.models

import com.google.gson.annotations.SerializedName

/**
 * Ad block list from remote config.
 *
 * @param tags Blocked tags.
 * @param spaceIds Blocked space ids.
 * @param nativeAdBlockSpaceIds Space ids for which native ads are blocked.
 */
data class RemoteConfigAdBlockList(
    @SerializedName("tags")
    var tags: List<String>?,

    @SerializedName("space_ids")
    var spaceIds: List<String>?,

    @SerializedName("native_ad_block_space_ids")
    var nativeAdBlockSpaceIds: List<String>?
)
