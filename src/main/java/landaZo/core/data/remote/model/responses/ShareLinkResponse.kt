/*
 * Gson model holding the single reference string returned for a share link.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName

internal data class ShareLinkResponse(
        @SerializedName("reference") val reference: String
)
