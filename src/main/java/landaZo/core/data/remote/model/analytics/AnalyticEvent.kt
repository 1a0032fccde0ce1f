/*
 * Bundles one analytics event for Gson, mapping its event name, group, timestamp, product and
 * component names, payload and general data to snake_case keys; every field is non-null.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

data class AnalyticEvent(
    @SerializedName("event_name") val eventName: AnalyticEventType,
    @SerializedName("event_group") val eventGroup: AnalyticEventGroup,
    @SerializedName("event_timestamp") val eventTimestamp: Long,
    @SerializedName("product_name") val productName: ProductSource,
    @SerializedName("component_name") val componentName: AnalyticSourceType,
    @SerializedName("payload") val payload: AnalyticEventPayload,
    @SerializedName("general_data") val generalData: AnalyticEventServerGeneralData,
)
