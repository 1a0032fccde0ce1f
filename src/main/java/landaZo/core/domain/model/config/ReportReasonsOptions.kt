package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An object containing information relevant to the Report Reasons Options.
 */
@Parcelize
internal data class ReportReasonsOptions(
        val reasons: List<Reasons>
): Parcelable {
        /**
         * Lists each Reasons through its own toString, e.g.
         * ReportReasonsOptions(reasons=[Reasons(...)]).
         */
        override fun toString(): String {
                return "ReportReasonsOptions(reasons=${reasons})"
        }
}
