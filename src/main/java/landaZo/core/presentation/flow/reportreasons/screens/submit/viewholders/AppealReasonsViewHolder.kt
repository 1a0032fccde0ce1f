/*
 * Renders one appeal reason row in a RecyclerView. bind shows the reason's title, sets the radio
 * button from the reason's checked flag and sends row taps to onRadioButtonClicked. The holder
 * never changes the check itself, so the list owner must rebind after a tap.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreItemAppealReasonBinding
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.utils.applyPrimaryTextColor

internal class AppealReasonsViewHolder(
    val binding: LandazoCoreItemAppealReasonBinding,
    private val brandColor: Int?,
    val onRadioButtonClicked: (reason: ReportReason) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val titleView: AppCompatTextView = binding.landazoCoreItemReportReasonRadioTitle
    private val radioButton: RadioButton = binding.landazoCoreItemReportReasonRadioButton

    /**
     * Unchecked color from the shared radio color resource, resolved once per holder on first use.
     * Falls back to DEFAULT_VALUE when the resource or that state has no color.
     */
    private val radioButtonDefaultColor: Int by lazy {
        ContextCompat
            .getColorStateList(itemView.context, R.color.landazo_core_radio_button_color)
            ?.getColorForState(
                intArrayOf(-android.R.attr.state_checked),
                DEFAULT_VALUE
            ) ?: DEFAULT_VALUE
    }

    fun bind(reason: ReportReason, theme: OWThemeStyleEnforcement, customizedTheme: OWTheme) {
        val reasonTitle = itemView.context.getString(reason.reportType.titleMapper())
        // Both branches set visibility because a recycled row may still hold the previous reason's
        // state.
        if (reasonTitle.isNotEmpty()) {
            titleView.text = reasonTitle
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        radioButton.isChecked = reason.isChecked

        // Reassigned on each bind so a recycled row reports the reason it now shows.
        itemView.setOnClickListener {
            onRadioButtonClicked(reason)
        }

        brandColor?.let {
            val colors = intArrayOf(
                brandColor,
                radioButtonDefaultColor
            )
            // The first matching state wins and the empty set matches any state. So checked
            // buttons get brandColor and all others get radioButtonDefaultColor.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            )
            val colorStateList = ColorStateList(states, colors)
            CompoundButtonCompat.setButtonTintList(radioButton, colorStateList)
        }

        // Only the title gets themed, with the primary text color for the current dark-mode
        // setting.
        customizedTheme.applyPrimaryTextColor(
            theme.isDarkModeEnabled(itemView.context),
            titleView
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
