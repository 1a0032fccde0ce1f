package landaZo.core.presentation.flow.reportreasons.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ReportReason(
    val reportType: ReportType,
    val requiredAdditionalInfo: Boolean,
    var isChecked: Boolean = false,
): Parcelable {

    // The hash depends on the report type only
    override fun hashCode(): Int {
        // Toggling the mutable isChecked leaves the hash unchanged; the generated equals still
        // compares all three fields.
        return reportType.hashCode()
    }
}
