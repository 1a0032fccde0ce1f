package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

/** Marks one notification read: what it was (its type) and which entity. */
internal data class MarkAsReadNotoficationRequest(
    @SerializedName("event_type") val eventType: String,
    @SerializedName("entity_id") val entityId: String
)
