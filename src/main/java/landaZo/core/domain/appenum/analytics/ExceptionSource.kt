package landaZo.core.domain.appenum.analytics

import com.google.gson.annotations.SerializedName

/** Where a reported error came from: a server answer or the app's own code. */
enum class ExceptionSource {
    @SerializedName("network")
    NETWORK,

    @SerializedName("native")
    NATIVE,
}
