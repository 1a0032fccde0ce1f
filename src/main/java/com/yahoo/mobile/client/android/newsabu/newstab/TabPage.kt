/*
 * Turns a NewsTab model into a page: the Follow custom tab id gives the shared Follow object and
 * any other id gives a Category. fromTab then copies the title, widgets and space id onto that
 * page. isCategoryTab counts an id as a category when it matches no CustomizedTabId field value.
 */
package com.yahoo.mobile.client.android.newsabu.newstab

import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab

/**
 * Describe the page which corresponding to Tab
 */
sealed class TabPage(open val tabId: String, open val needSetVisible: Boolean = false) {

    lateinit var tabTitle: String
    var widgets: List<NewsTab.Widget> = emptyList()

    var spaceId: Long = 0

    data class Category(override val tabId: String) : TabPage(tabId, false)

    object Follow : TabPage(NewsTab.CustomizedTabId.Follow.fieldValue)

    companion object {
        const val DEFAULT_LANDING_TAB_ID = "topstories"

        fun isCategoryTab(tabId: String): Boolean {
            return !NewsTab.CustomizedTabId.values().map { it.fieldValue }.contains(tabId)
        }

        fun fromTab(tab: NewsTab): TabPage {
            return if (tab.id == NewsTab.CustomizedTabId.Follow.fieldValue) {
                // Follow is one shared instance, so each call overwrites its title, widgets and
                // spaceId with the latest tab's values.
                Follow
            } else {
                Category(tab.id)
            }
                .apply {
                    tabTitle = tab.displayName
                    this.widgets = tab.widgets
                    this.spaceId = tab.spaceId
                }
        }
    }
}
