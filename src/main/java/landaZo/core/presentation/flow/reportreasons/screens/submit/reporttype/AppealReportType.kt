/*
 * Defines the appeal reasons as a parcelable ReportType, pairing each entry with a string value
 * and a title string resource. fromValue maps a string back to its entry, and OTHER is the entry
 * reported by otherType and isOtherType.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit.reporttype

import kotlinx.parcelize.Parcelize
import landaZo.core.R
import landaZo.core.presentation.flow.reportreasons.models.ReportType

@Parcelize
internal enum class AppealReportType(private val value: String) : ReportType {
    DISAGREE_GUIDELINES(value = "disagree-guidelines"),
    DONT_UNDERSTAND_GUIDELINES(value = "dont-understand-guidelines"),
    COMMENT_FOLLOWS_GUIDELINES(value = "comment-follows-guidelines"),
    MISUNDERSTANDING(value = "misunderstanding"),
    OTHER(value = "other"),
    /**
     * Fallback entry that fromValue returns for any unmatched string.
     */
    NOT_EXIST(value = "");

    override fun value(): String = value
    /**
     * No appeal reason has a description resource, so every entry returns 0.
     */
    override fun descriptionMapper(): Int = 0
    override fun otherType(): AppealReportType = OTHER
    override fun isOtherType(): Boolean = this == OTHER
    override fun titleMapper(): Int = getTypeToTitleResId(this)

    /**
     * The when has no else branch, so a new entry without a title mapping fails to compile.
     */
    private fun getTypeToTitleResId(reportType: AppealReportType): Int {
        return when (reportType) {
            DISAGREE_GUIDELINES -> R.string.landazo_core_appeal_reasons_disagree_guidelines_description
            DONT_UNDERSTAND_GUIDELINES -> R.string.landazo_core_appeal_reasons_dont_understand_guidelines_description
            COMMENT_FOLLOWS_GUIDELINES -> R.string.landazo_core_appeal_reasons_comment_follows_guidelines_description
            MISUNDERSTANDING -> R.string.landazo_core_appeal_reasons_misunderstanding_description
            OTHER -> R.string.landazo_core_appeal_reasons_other_description
            NOT_EXIST -> R.string.landazo_core_empty_string
        }
    }

    companion object {
        /**
         * Exact, case-sensitive match: "other" gives OTHER, while "Other" gives NOT_EXIST.
         */
        fun fromValue(value: String) = entries.find { type -> type.value == value } ?: NOT_EXIST
    }
}
