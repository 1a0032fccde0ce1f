/*
 * Builds the base sidebar menu: one search item at the top, then a Settings submenu and a Tools
 * submenu, each filled with non-checkable items that carry an icon and get tinted through the
 * tintColor extensions. Each SideBarGroup supplies both the group id and the order value for a
 * section and for every item inside it. SidebarCreator runs this first and then relies on the
 * Tools submenu sitting at top-level position 2.
 */
package com.yahoo.mobile.client.android.newsabu.sidebar

import android.view.Menu

import com.yahoo.mobile.client.android.newsabu.R

class BasicSidebarCreator {
    fun createMenu(menu: Menu) {
        // Feature
        val sideBarGroupFeature = SideBarGroup.SIDEBAR_GROUP_FEATURE
        // Search is added straight to the root menu with order 0, so it comes before both
        // submenus, whose orders are 1 and 2.
        val menuItemSearch = menu.add(
            sideBarGroupFeature.groupId,
            R.id.menu_item_section_search,
            sideBarGroupFeature.order,
            R.string.search_text
        )
        menuItemSearch.setIcon(R.drawable.sidebar_search)
        menuItemSearch.isCheckable = false
        menuItemSearch.tintColor()

        // Settings
        val sideBarGroupSettings = SideBarGroup.SIDEBAR_GROUP_SETTINGS
        // In the shown code this submenu is found by position and group rather than by id, so its
        // header gets Menu.NONE as its item id.
        val subMenuSettings = menu.addSubMenu(
            sideBarGroupSettings.groupId,
            Menu.NONE,
            sideBarGroupSettings.order,
            R.string.sidebar_section_settings
        )
        // Tints only the submenu's header title; each child item below is tinted on its own.
        subMenuSettings.tintColor()

        // The children share the group's order value, so they stay in the order they are added:
        // tab order first, then settings.
        val menuItemUserTabs = subMenuSettings.add(
            sideBarGroupSettings.groupId,
            R.id.menu_item_section_user_tab_order,
            sideBarGroupSettings.order,
            R.string.sidebar_item_user_tab_order
        )
        menuItemUserTabs.setIcon(R.drawable.fuji_exchange)
        menuItemUserTabs.isCheckable = false
        menuItemUserTabs.tintColor()

        val menuItemSettings = subMenuSettings.add(
            sideBarGroupSettings.groupId,
            R.id.menu_item_section_settings,
            sideBarGroupSettings.order,
            R.string.sidebar_item_normal_settings
        )
        menuItemSettings.setIcon(R.drawable.sidebar_settings)
        menuItemSettings.isCheckable = false
        menuItemSettings.tintColor()

        // Tools
        val sideBarGroupTools = SideBarGroup.SIDEBAR_GROUP_TOOLS
        val subMenuTools = menu.addSubMenu(
            sideBarGroupTools.groupId,
            Menu.NONE,
            sideBarGroupTools.order,
            R.string.sidebar_tools
        )
        subMenuTools.tintColor()

        val menuItemSendFeedback = subMenuTools.add(
            sideBarGroupTools.groupId,
            R.id.menu_item_section_send_feedback,
            sideBarGroupTools.order,
            R.string.sidebar_send_feedback
        )
        menuItemSendFeedback.setIcon(R.drawable.sidebar_feedback)
        menuItemSendFeedback.isCheckable = false
        menuItemSendFeedback.tintColor()

        val menuItemContactUs = subMenuTools.add(
            sideBarGroupTools.groupId,
            R.id.menu_item_section_contact_us,
            sideBarGroupTools.order,
            R.string.sidebar_contact_us
        )
        menuItemContactUs.setIcon(R.drawable.sidebar_contact_us)
        menuItemContactUs.isCheckable = false
        menuItemContactUs.tintColor()

        val menuItemShareApp = subMenuTools.add(
            sideBarGroupTools.groupId,
            R.id.menu_item_section_share_this_app,
            sideBarGroupTools.order,
            R.string.sidebar_share_this_app
        )
        menuItemShareApp.setIcon(R.drawable.sidebar_share)
        menuItemShareApp.isCheckable = false
        menuItemShareApp.tintColor()
    }
}
