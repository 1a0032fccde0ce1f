package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.domain.appenum.CommentReportType

/**
 * An object containing information relevant to the Report Reasons.
 */
@Parcelize
internal data class Reasons(val reportType: CommentReportType, val requiredAdditionalInfo: Boolean): Parcelable
