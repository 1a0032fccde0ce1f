/*
 * Carries one optional moderation flag, which stays null when the JSON omits it.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class ModerationRemote(
    @SerializedName("block_report_by_registered")
    val blockReportByRegistered: Boolean? = null
)
