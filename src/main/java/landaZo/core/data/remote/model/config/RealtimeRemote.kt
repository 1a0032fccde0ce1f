/*
 * Holds a single realtime setting, the start timeout in milliseconds.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class RealtimeRemote(
    @SerializedName("start_timeout_milliseconds")
    val startTimeoutMilliseconds: Int
)
