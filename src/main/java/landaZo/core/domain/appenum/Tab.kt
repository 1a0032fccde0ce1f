/*
 * Models the tabs of a parcelable conversation filter bar: either a filter tab with id, type,
 * label, count and sort options, or a loading placeholder. The All filter serves as the default
 * tab.
 */
package landaZo.core.domain.appenum

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.data.remote.model.OWConversationSortOption

sealed class Tab : Parcelable {

    @Parcelize
    data class ConversationFilter(
        val id: String,
        val type: FilterTabType,
        var label: String,
        val count: Int = 0,
        var sortOptions: List<OWConversationSortOption>?
    ) : Tab() {

        init {
            // Null sort options become every available option, so callers never see a null list
            // after construction.
            sortOptions = sortOptions ?: OWConversationSortOption.ALL_OPTIONS
        }

        companion object {
            private val ALL = ConversationFilter(
                id = FilterTabType.All.id,
                type = FilterTabType.All,
                label = "All",
                count = 0,
                sortOptions = OWConversationSortOption.ALL_OPTIONS
            )

            val DEFAULT_TAB = ALL
        }
    }

    @Parcelize
    data object Loading : Tab()
}
