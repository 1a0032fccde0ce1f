package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** Asks for the ad setup of the reader's weekday and hour. */
internal data class AdConfigRequest(
    @SerializedName("day")
    val day: String,
    @SerializedName("hour")
    val hour: Int,
)
