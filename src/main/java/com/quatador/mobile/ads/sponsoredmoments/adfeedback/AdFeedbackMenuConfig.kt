package com.quatador.mobile.ads.sponsoredmoments.adfeedback

data class AdFeedbackMenuConfig (
    val menuItems: MutableList<AdFeedbackMenuItem>,
    var menuListener: AdFeedbackManager.IAdFeedbackMenuListener?
) {
    /**
     * Removes an AdFeedbackMenuItem object from the [AdFeedbackMenuConfig] object based on the provided `menuItemId` value.
     *
     * @param menuItemId The ID of the ad feedback menu item that you want to remove, represented as a [String].
     *
     * @return A [Boolean] value indicating whether the item to remove exists in the [AdFeedbackMenuConfig] object.
     */
    fun removeAdFeedbackMenuItem(menuItemId: String): Boolean {
        // Only the first item with this menuId is removed; later duplicates stay. With no match,
        // the list is left unchanged.
        val item = menuItems.find { it.menuId ==  menuItemId } ?: return false

        menuItems.remove(item)

        return true
    }
}
