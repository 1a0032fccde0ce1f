package com.valsatec.article.ui.interfaces

import androidx.annotation.DrawableRes

/**
 * Both methods have empty default bodies, so an implementer overrides only the updates it
 * supports.
 */
interface CustomItemUpdateCallback {
    /**
     * To be called when an update to the icon of this item is required
     *
     * @param iconResId ID of the updated drawable to be used
     */
    fun updateIcon(@DrawableRes iconResId: Int) {
        // default is no-op
    }

    /**
     * To be called when an update to the counter of this item is required
     *
     * @param count The count.
     */
    fun updateCount(count: Int) {
        // default is no-op
    }
}
