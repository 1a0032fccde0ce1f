/*
 * Maps each string key of the server's counts object to its conversation counters.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName
import landaZo.common.api.model.ConversationCounters

data class ConversationCountersResponse(
    @SerializedName("counts")
    val counts: Map<String, ConversationCounters>
)
