package com.yahoo.mobile.client.android.abu.common.tabpreference

/**
 * A row of the tab order editor: a header, or a news tab that can be moved unless it is fixed.
 */
sealed class TabEditorItem {

    enum class HeaderType {
        SETTING
    }

    data class Header(val type: HeaderType) : TabEditorItem()

    /**
     * [isFixed] tabs keep their place; [isNew] marks a tab the user's saved order doesn't know yet.
     */
    data class Tab(
        val id: String,
        val name: String,
        val isFixed: Boolean,
        val isNew: Boolean
    ) : TabEditorItem() {
        companion object {
            /** The home tab always stays first. */
            private const val HOME_TAB_ID = "topnews"

            fun isDefaultFixedTab(id: String): Boolean = id == HOME_TAB_ID
        }
    }
}
