/*
 * Parcelable menu data carrying share text, link and instrumentation values, and turning them into
 * a share click listener.
 */
package com.yahoo.mobile.client.android.abu.tv.common.view.menubutton

import android.content.Context
import android.os.Parcelable
import android.view.MenuItem
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.listener.ShareMenuDataClickListener
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareMenuData(
    override val title: String?,
    override val menuId: Int,
    val shareTitle: String?,
    val shareLink: String?,
    val i13nSpaceId: Long,
    val i13nParams: HashMap<String, String>?,
) : MenuData(title, menuId), Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Builds a new listener per call; a null shareTitle or shareLink is passed as an empty string.
     */
    override fun createOnclickListener(context: Context): MenuItem.OnMenuItemClickListener =
        ShareMenuDataClickListener(context, shareTitle ?: "", shareLink ?: "", i13nSpaceId, i13nParams)
}
