package landaZo.core.data.remote.model.realtime

import com.google.gson.annotations.SerializedName

/** A user as the realtime feed sends it (someone typing or writing a new comment). */
internal data class RealtimeUserRemote(
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("imageId")
    val imageId: String? = null,
    @SerializedName("registered")
    val registered: Boolean = false,
    @SerializedName("userName")
    val userName: String? = null,
)
