/*
 * Builds the full sidebar: the base menu from BasicSidebarCreator, plus a download item appended
 * to the Tools submenu.
 */
package com.yahoo.mobile.client.android.newsabu.sidebar

import android.view.Menu

import com.yahoo.mobile.client.android.newsabu.R

object SidebarCreator {

    fun createMenu(menu: Menu) {
        BasicSidebarCreator().createMenu(menu)

        val sideBarGroupTools = SideBarGroup.SIDEBAR_GROUP_TOOLS

        // Tools has order 2, after search at 0 and settings at 1, so index 2 is its header; the
        // group check skips the addition if the layout differs.
        menu.getItem(sideBarGroupTools.order).let { menuItem ->
            if (menuItem.groupId == sideBarGroupTools.groupId) {
                menuItem.subMenu?.let { subMenu ->
                    subMenu.add(
                        sideBarGroupTools.groupId,
                        R.id.menu_item_section_download_super_app,
                        sideBarGroupTools.order,
                        R.string.sidebar_download_yahoo_app
                    )?.apply {
                        setIcon(R.drawable.sidebar_yahoo_app)
                        isCheckable = false
                        // Only the title is tinted; the icon keeps its own colors.
                        tintColor(tintIcon = false)
                    }
                }
            }
        }
    }
}
