/*
 * Supplies report reasons to a RecyclerView and picks one of two row layouts from the report
 * screen state fixed at construction. Row holders receive the brand color and the click callback
 * at creation, and each bound row gets its reason with the theme settings. Callers push data
 * through setList, which replaces the whole list and redraws every row.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.databinding.LandazoCoreItemAppealReasonBinding
import landaZo.core.databinding.LandazoCoreItemReportReasonBinding
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.presentation.flow.reportreasons.screens.submit.viewholders.AppealReasonsViewHolder
import landaZo.core.presentation.flow.reportreasons.screens.submit.viewholders.CommentReportReasonsViewHolder
import landaZo.core.presentation.flow.reportreasons.state.ReasonViewType
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState

internal class ReasonsAdapter(
    private val reportScreenState: ReportScreenState,
    private val brandColor: Int,
    private val theme: OWThemeStyleEnforcement,
    private val customizedTheme: OWTheme,
    private val onRadioButtonClicked: (ReportReason) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setList is called.
     */
    private var reasons: List<ReportReason> = emptyList()

    override fun getItemCount() = reasons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = reasons[position]
        // The casts below hold because onCreateViewHolder picks the holder class from this same
        // constructor value, so every holder matches the branch taken here.
        when (reportScreenState.reasonsScreenReasonItemType) {
            ReasonViewType.TitleWithDescription -> {
                (holder as CommentReportReasonsViewHolder).bind(
                    reason = item,
                    theme = theme,
                    customizedTheme = customizedTheme
                )
            }

            ReasonViewType.Title -> {
                (holder as AppealReasonsViewHolder).bind(
                    reason = item,
                    theme = theme,
                    customizedTheme = customizedTheme
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType argument is not consulted; every row in one adapter gets the same holder
        // class, chosen from the screen state, so Title gives appeal reason rows.
        return when (reportScreenState.reasonsScreenReasonItemType) {
            ReasonViewType.TitleWithDescription -> {
                CommentReportReasonsViewHolder(
                    binding = LandazoCoreItemReportReasonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    brandColor = brandColor,
                    onRadioButtonClicked = onRadioButtonClicked
                )
            }

            ReasonViewType.Title -> {
                AppealReasonsViewHolder(
                    binding = LandazoCoreItemAppealReasonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    brandColor = brandColor,
                    onRadioButtonClicked = onRadioButtonClicked
                )
            }
        }
    }

    /**
     * Keeps the given list reference and then redraws all rows, since no per-item difference is
     * computed.
     */
    fun setList(list: List<ReportReason>) {
        reasons = list
        notifyDataSetChanged()
    }
}
