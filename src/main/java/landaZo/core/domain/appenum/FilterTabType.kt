package landaZo.core.domain.appenum

import androidx.annotation.StringRes
import landaZo.core.R

/** The conversation's filter tabs; tab ids other than the known ones are OTHER. */
enum class FilterTabType(val id: String) {
    All("all"),
    POPULAR("popular"),
    FEATURED("featured"),
    CONTROVERSIAL("controversial"),
    MOST_DISCUSSED("most_discussed"),
    MY_COMMENTS("my_comments"),
    OTHER("other");

    val isPrimaryTab: Boolean get() = this == All

    /**
     * The tab's label in the app's language. OTHER has no label of its own and reads as the "all"
     * label, so a server label for it is always kept.
     */
    @StringRes
    fun translationMapper(): Int = when (this) {
        All, OTHER -> R.string.landazo_core_filter_tab_all
        POPULAR -> R.string.landazo_core_filter_tab_popular
        FEATURED -> R.string.landazo_core_filter_tab_featured
        CONTROVERSIAL -> R.string.landazo_core_filter_tab_controversial
        MOST_DISCUSSED -> R.string.landazo_core_filter_tab_most_discussed
        MY_COMMENTS -> R.string.landazo_core_filter_tab_my_comments
    }

    companion object {
        fun fromValue(id: String): FilterTabType = entries.firstOrNull { it.id == id } ?: OTHER

        fun default(): FilterTabType = All
    }
}
