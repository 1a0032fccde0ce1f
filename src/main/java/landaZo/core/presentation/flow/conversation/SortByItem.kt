package landaZo.core.presentation.flow.conversation

import landaZo.core.data.remote.model.OWConversationSortOption

/**
 * Overriding default equals, so that items are equal when their [option] is the same.
 */
internal data class SortByItem(val option: OWConversationSortOption, val label: String) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass == SortByItem::class.java) {
            option == (other as SortByItem).option
        } else {
            false
        }
    }

    /**
     * Only the option's ordinal is hashed, matching equals, which ignores label; items with the
     * same option but different labels are equal and hash alike.
     */
    override fun hashCode(): Int {
        return option.ordinal
    }

    override fun toString() = label
}
