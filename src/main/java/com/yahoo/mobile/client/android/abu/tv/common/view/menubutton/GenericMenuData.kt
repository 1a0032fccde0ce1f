/*
 * Parcelable menu data whose click handler is simply the listener a caller assigns, returned
 * unchanged by createOnclickListener.
 */
package com.yahoo.mobile.client.android.abu.tv.common.view.menubutton

import android.content.Context
import android.os.Parcelable
import android.view.MenuItem
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import kotlinx.parcelize.Parcelize

@Parcelize
class GenericMenuData(
    override val title: String?,
    override val menuId: Int
) : MenuData(title, menuId), Parcelable {
    /**
     * Declared outside the constructor, so parcelization skips it; it is null after a parcel round
     * trip.
     */
    var itemClickListener: MenuItem.OnMenuItemClickListener? = null

    override fun createOnclickListener(context: Context): MenuItem.OnMenuItemClickListener? = itemClickListener
}
