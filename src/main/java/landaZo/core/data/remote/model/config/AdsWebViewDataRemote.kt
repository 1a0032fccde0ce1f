/*
 * Ad web view payload: a URL or raw HTML plus a display mode, each null when missing from the
 * JSON.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName

data class AdsWebViewDataRemote(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("html")
    val html: String? = null,
    @SerializedName("displayMode")
    val displayMode: String? = null
)
