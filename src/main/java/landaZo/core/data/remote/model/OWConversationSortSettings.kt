/*
 * Pairs the chosen filter tab with a conversation sort order as one immutable value.
 */
package landaZo.core.data.remote.model

import landaZo.core.domain.appenum.FilterTabType

data class OWConversationSortSettings(
    val filterTabType: FilterTabType,
    val sortOption: OWConversationSortOption
)
