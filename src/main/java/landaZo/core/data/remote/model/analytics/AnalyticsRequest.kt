/*
 * Wraps a batch of analytic events under the JSON key events.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

data class AnalyticsRequest(
    @SerializedName("events")
    val events: List<AnalyticEvent>,
)
