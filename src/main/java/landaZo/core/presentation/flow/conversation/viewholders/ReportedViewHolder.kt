/*
 * Shows a hidden-comment row for a reported message. It puts the reported text on the inherited
 * removal-cause view and applies the theme's tertiary text color for the current mode.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import landaZo.core.R
import landaZo.core.databinding.LandazoCoreItemCommentHiddenBinding
import landaZo.core.utils.applyTertiaryTextColor

internal class ReportedViewHolder(
    binding: LandazoCoreItemCommentHiddenBinding,
    fields: BaseIndentViewHolder.Fields
) : BaseRemovedViewHolder(binding, fields) {

    override fun bindMessage(isDarkMode: Boolean) {
        tvCauseRemoval.setText(R.string.landazo_core_this_message_was_reported)
        fields.customizedTheme.applyTertiaryTextColor(isDarkMode, tvCauseRemoval)
    }
}
