/*
 * Gson model of a realtime reply: optional data plus two server timing values.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.realtime.RealtimeDataRemote

/**
 * data may be null, while next_fetch and timestamp map to plain Long fields.
 */
internal data class RealtimeResponse(
    @SerializedName("data") val data: RealtimeDataRemote?,
    @SerializedName("next_fetch") val nextFetchTime: Long,
    @SerializedName("timestamp") val serverTime: Long,
)
