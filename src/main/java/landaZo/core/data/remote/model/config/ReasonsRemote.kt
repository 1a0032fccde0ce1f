/*
 * Describes one report reason, pairing a report type with whether the reporter must give extra
 * information.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.decoders.ReportTypeDecoder
import landaZo.core.domain.appenum.CommentReportType

/**
 * Gson reads reportType through ReportTypeDecoder instead of its default enum mapping.
 */
internal data class ReasonsRemote(
    @SerializedName("report_type")
    @JsonAdapter(ReportTypeDecoder::class)
    val reportType: CommentReportType,
    @SerializedName("required_additional_info")
    val requiredAdditionalInfo: Boolean = false,
)
