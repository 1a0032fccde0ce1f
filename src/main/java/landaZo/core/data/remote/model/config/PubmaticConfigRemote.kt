/*
 * Three ad-related identifiers mapped from JSON by Gson. This class is public, while its sibling
 * config models are internal.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName

data class PubmaticConfigRemote(
    @SerializedName("pub_id")
    val pubId: String,
    @SerializedName("ad_unit_id")
    val adUnitId: String,
    @SerializedName("profile_id")
    val profileId: Int
)
