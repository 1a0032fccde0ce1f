/*
 * Gson-mapped metadata: display name and reply target may be absent, app bundle id required.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class MetaData(
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("reply_to")
    val replyTo: Reply? = null,
    @SerializedName("app_bundle_id")
    val appBundleId: String
)
