package landaZo.common.api.ui.customizations

import landaZo.common.api.model.OWSortOption

/**
 * Titles cannot be written through sortOptionText; each setTitle call changes the title for a
 * single sort option.
 */
interface OWSortingCustomizations {

    /**
     * Matches the visible sort options to localized titles.
     */
    val sortOptionText: Map<OWSortOption, String>

    /**
     * The initial sort option displayed to the user.
     */
    var initialSortOption: OWSortOption

    /**
     * @param title - changes the localized title for this sort option.
     * @param sortOption - the sort option whose title is changed
     */
    fun setTitle(title: String, sortOption: OWSortOption)
}
