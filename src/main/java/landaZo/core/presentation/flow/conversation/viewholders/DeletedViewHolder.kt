/*
 * Shows a deleted comment. The cause line gets the message-was-deleted string, tinted with the
 * theme's tertiary text colour for the current dark-mode state, and BaseRemovedViewHolder draws
 * the rest.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import landaZo.core.R
import landaZo.core.databinding.LandazoCoreItemCommentHiddenBinding
import landaZo.core.utils.applyTertiaryTextColor

internal class DeletedViewHolder(binding: LandazoCoreItemCommentHiddenBinding, fields: BaseIndentViewHolder.Fields) :
    BaseRemovedViewHolder(binding, fields) {

    override fun bindMessage(isDarkMode: Boolean) {
        tvCauseRemoval.setText(R.string.landazo_core_this_message_was_deleted)
        fields.customizedTheme.applyTertiaryTextColor(isDarkMode, tvCauseRemoval)
    }
}
