/*
 * Wraps the list of report reasons found under the reasons key.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class ReportReasonsOptionsRemote(
    @SerializedName("reasons") val reasons: List<ReasonsRemote>
)
