/*
 * Shows mention suggestions in a RecyclerView and reports the tapped one. ListAdapter diffs each
 * submitted list with MentionDiffCallback. onCreateViewHolder gives each holder the click callback
 * once, and onBindViewHolder passes the item and owManager to bind, which fills the name,
 * username, avatar, online dot and themed username color.
 */
package landaZo.core.presentation.flow.comment.mentions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import landaZo.common.api.OWManager
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreItemMentionBinding
import landaZo.core.utils.applyTertiaryTextColor
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.showAvatarImage

internal class UserMentionsAdapter(
    private val owManager: OWManager,
    private val onMentionClick: (UserMentionItem) -> Unit
) : ListAdapter<UserMentionItem, UserMentionsAdapter.MentionViewHolder>(MentionDiffCallback()) {

    class MentionViewHolder(
        val binding: LandazoCoreItemMentionBinding,
        onMentionClick: (UserMentionItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on every bind so the listener installed once in init reports whatever item the
         * recycled holder now shows; while null, before the first bind, taps are ignored.
         */
        private var boundItem: UserMentionItem? = null

        init {
            itemView.setOnClickListener { boundItem?.let(onMentionClick) }
        }

        fun bind(item: UserMentionItem, owManager: OWManager) = with(binding) {
            boundItem = item
            displayNameTextView.text = item.displayName
            userNameTextView.text = itemView.context.getString(
                R.string.landazo_core_mention_username_placeholder,
                item.userName

            )
            itemView.context.showAvatarImage(
                item.imageId,
                avatarLayout.avatarImage
            )
            avatarLayout.avatarOnlineIndicator.visibility =
                if (item.isOnline) View.VISIBLE else View.GONE
            // Applied on each bind so the username color follows the dark-mode state at bind time.
            owManager.getCustomizedTheme().applyTertiaryTextColor(
                owManager.getTheme().isDarkModeEnabled(itemView.context),
                userNameTextView
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder =
        MentionViewHolder(
            LandazoCoreItemMentionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onMentionClick
        )

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, owManager)
    }

    class MentionDiffCallback : DiffUtil.ItemCallback<UserMentionItem>() {

        override fun areItemsTheSame(
            oldItem: UserMentionItem,
            newItem: UserMentionItem
        ): Boolean {
            // Identity is the id alone, so a user whose name or online state changes is updated in
            // place rather than removed and inserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UserMentionItem,
            newItem: UserMentionItem
        ): Boolean {
            // Data-class equality compares all five fields, so any change rebinds the row.
            return oldItem == newItem
        }
    }
}
