/*
 * Menu data for a bookmark toggle whose title tracks the saved state of the item with this uuid. A
 * BookmarkUiHelper reports state changes to a callback that records isSave and retitles the bound
 * menu item; clicks go to a SaveMenuDataClickListener given this object.
 */
package com.yahoo.mobile.client.android.abu.tv.common.view.menubutton

import android.content.Context
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.curation.bookmark.BookmarkUiHelper
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.tv.common.bookmarkType
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.listener.SaveMenuDataClickListener
import kotlinx.parcelize.Parcelize

@Parcelize
class SaveMenuData(
    val toSaveTitle: String?,
    val toUnsaveTitle: String?,
    @IdRes override val menuId: Int,
    val uuid: String,
    val link: String?,
    val type: String?,
    val duration: Long
) : MenuData(toSaveTitle, menuId), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Null when no type was given.
     */
    private val bookmarkType = if (type != null) type.bookmarkType() else null
    /**
     * Callback example: STATE_SAVED sets isSave to true and the title to toUnsaveTitle; any other
     * state sets false and toSaveTitle.
     */
    private val bookmarkUiHelper = BookmarkUiHelper(uuid, object: BookmarkUiHelper.Listener {
        override fun updateBookmarkState(bookmarkState: BookmarkState) {
            isSave = bookmarkState == BookmarkState.STATE_SAVED
            updateMenuTitle(isSave)
        }
    })

    /**
     * Set only by bind and not parceled, so a restored instance retitles nothing until bound
     * again.
     */
    private var menuItem: MenuItem? = null
    private var rootView: View? = null
    var isSave = false
        private set

    private fun updateMenuTitle(isSave: Boolean) {
        menuItem?.title = if (isSave) toUnsaveTitle else toSaveTitle
    }

    override fun bind(menuView: View, menuItem: MenuItem) {
        this.rootView = menuView
        this.menuItem = menuItem
        bookmarkUiHelper.bindView(menuView)
    }

    override fun createOnclickListener(context: Context): MenuItem.OnMenuItemClickListener {
        return SaveMenuDataClickListener(context, uuid, bookmarkType, this)
    }
}
