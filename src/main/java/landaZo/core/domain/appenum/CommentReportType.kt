/*
 * Defines the reasons a user can choose when reporting a comment, each carrying the string value
 * used to identify it and exposed through the ReportType interface. Callers turn a stored or
 * received value back into an entry with fromValue, then read the title and description string
 * resource ids, the value and the "other" flag through the interface methods. NOT_EXIST is the
 * fallback for values that match no entry.
 */
package landaZo.core.domain.appenum

import kotlinx.parcelize.Parcelize
import landaZo.core.R
import landaZo.core.presentation.flow.reportreasons.models.ReportType
import landaZo.core.presentation.flow.reportreasons.screens.submit.reporttype.AppealReportType

/**
 * Parcelable, so an entry can be passed through Android bundles or arguments as a ReportType.
 */
@Parcelize
internal enum class CommentReportType(
    private val value: String,
) : ReportType {
    IDENTITY_ATTACK("identity_attack"),
    HATE_SPEECH("hate_speech"),
    INAPPROPRIATE_LANGUAGE("inappropriate_language"),
    SPAM("spam"),
    FALSE_INFORMATION("false_information"),
    SEXUAL_ACTIVITY("sexual_activity"),
    PROFILE("profile"),
    OTHER("other"),
    /**
     * Returned by fromValue when no entry's value matches the given string.
     */
    NOT_EXIST("");

    /**
     * Every entry, not only OTHER, returns AppealReportType.OTHER here.
     */
    override fun otherType(): AppealReportType = AppealReportType.OTHER

    /**
     * The when has no else branch, so adding an entry fails to compile until it is given a
     * resource here and in the title map.
     */
    private fun getTypeToDescriptionResIdMap(commentReportType: CommentReportType): Int = when (commentReportType) {
        CommentReportType.IDENTITY_ATTACK -> R.string.landazo_core_report_reasons_type_identity_attack_description
        CommentReportType.HATE_SPEECH -> R.string.landazo_core_report_reasons_type_hate_speech_description
        CommentReportType.INAPPROPRIATE_LANGUAGE -> R.string.landazo_core_report_reasons_type_inappropriate_language_description
        CommentReportType.SPAM -> R.string.landazo_core_report_reasons_type_spam_description
        CommentReportType.FALSE_INFORMATION -> R.string.landazo_core_report_reasons_type_false_information_description
        CommentReportType.SEXUAL_ACTIVITY -> R.string.landazo_core_report_reasons_type_sexual_activity_description
        CommentReportType.PROFILE -> R.string.landazo_core_report_reasons_type_profile_description
        // OTHER and NOT_EXIST share the same description resource id, while OTHER keeps its own
        // title.
        CommentReportType.OTHER -> R.string.landazo_core_empty_string
        CommentReportType.NOT_EXIST -> R.string.landazo_core_empty_string
    }

    private fun getTypeToTitleResIdMap(commentReportType: CommentReportType): Int = when (commentReportType) {
        CommentReportType.IDENTITY_ATTACK -> R.string.landazo_core_report_reasons_type_identity_attack_title
        CommentReportType.HATE_SPEECH -> R.string.landazo_core_report_reasons_type_hate_speech_title
        CommentReportType.INAPPROPRIATE_LANGUAGE -> R.string.landazo_core_report_reasons_type_inappropriate_language_title
        CommentReportType.SPAM -> R.string.landazo_core_report_reasons_type_spam_title
        CommentReportType.FALSE_INFORMATION -> R.string.landazo_core_report_reasons_type_false_information_title
        CommentReportType.SEXUAL_ACTIVITY -> R.string.landazo_core_report_reasons_type_sexual_activity_title
        CommentReportType.PROFILE -> R.string.landazo_core_report_reasons_type_profile_title
        CommentReportType.OTHER -> R.string.landazo_core_report_reasons_type_other_title
        CommentReportType.NOT_EXIST -> R.string.landazo_core_empty_string
    }

    override fun descriptionMapper(): Int = getTypeToDescriptionResIdMap(this)
    /**
     * True only for OTHER; NOT_EXIST does not count as the other type.
     */
    override fun isOtherType(): Boolean = this == OTHER

    override fun titleMapper(): Int = getTypeToTitleResIdMap(this)
    override fun value(): String = this.value

    companion object {
        /**
         * Matches by exact, case-sensitive equality on value, so "spam" gives SPAM but "Spam" or
         * any unknown string gives NOT_EXIST rather than throwing.
         */
        fun fromValue(value: String): CommentReportType = CommentReportType.entries.firstOrNull { it.value == value }
            ?: NOT_EXIST
    }
}
