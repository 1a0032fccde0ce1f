/*
 * Lists the sidebar sections, each pairing a menu group id with an order value that is also its
 * top-level position.
 */
package com.yahoo.mobile.client.android.newsabu.sidebar

import com.yahoo.mobile.client.android.newsabu.R

enum class SideBarGroup (val groupId: Int, val order: Int){
    SIDEBAR_GROUP_FEATURE(R.id.menu_group_feature, 0),

    SIDEBAR_GROUP_SETTINGS(R.id.menu_group_settings, 1),

    SIDEBAR_GROUP_TOOLS(R.id.menu_group_tools, 2),

    SIDEBAR_GROUP_FOOTER(R.id.menu_group_footer, 3)
}
