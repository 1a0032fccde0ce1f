package landaZo.core.presentation.flow.conversation.viewholders

import androidx.recyclerview.widget.RecyclerView
import landaZo.core.databinding.LandazoCoreItemHiddenViewBinding

/**
 * The row of a hidden comment: an empty frame that takes no room and binds nothing.
 */
internal class HiddenViewHolder(binding: LandazoCoreItemHiddenViewBinding) : RecyclerView.ViewHolder(binding.root)
