package com.yahoo.mobile.client.android.abu.common.view.menubutton

import android.content.Context
import android.view.MenuItem
import android.view.View

import androidx.annotation.IdRes

/**
 * A base class for items for the MenuButton.
 * A caller can create their item directly extending [MenuData] with
 * [MenuData.menuId], title text and onclick logic. Then the caller can
 * add the new [MenuData] into the list for binding the [MenuButton]
 */
abstract class MenuData(open val title: String?, @IdRes open val menuId: Int) {

    /**
     * Called on every click of the item. Returning null, or a listener that returns false, means
     * MenuButtonListener is not notified.
     */
    abstract fun createOnclickListener(context: Context): MenuItem.OnMenuItemClickListener?

    open fun bind(menuView: View, menuItem: MenuItem) {

    }

}
