package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName

/** The four web-view ad slots of the mobile SDK config; any may be absent. */
data class AdsWebViewConfigRemote(
    @SerializedName("ads_web_view_a")
    val adsWebViewA: AdsWebViewDataRemote? = null,
    @SerializedName("ads_web_view_b")
    val adsWebViewB: AdsWebViewDataRemote? = null,
    @SerializedName("ads_web_view_c")
    val adsWebViewC: AdsWebViewDataRemote? = null,
    @SerializedName("ads_web_view_d")
    val adsWebViewD: AdsWebViewDataRemote? = null
)
