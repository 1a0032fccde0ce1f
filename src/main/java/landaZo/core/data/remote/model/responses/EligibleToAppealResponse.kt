/*
 * Reports whether appealing and report-appealing are allowed, plus each one's count and limit; the
 * flags come as sent and nothing here compares counts with limits.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName

data class EligibleToAppealResponse(
    @SerializedName("appeals_count")
    val appealsCount: Int,
    @SerializedName("appeals_limit")
    val appealsLimit: Int,
    @SerializedName("can_appeal")
    val canAppeal: Boolean,
    @SerializedName("can_report_appeal")
    val canReportAppeal: Boolean,
    @SerializedName("report_appeals_count")
    val reportAppealsCount: Int,
    @SerializedName("report_appeals_limit")
    val reportAppealsLimit: Int
)
