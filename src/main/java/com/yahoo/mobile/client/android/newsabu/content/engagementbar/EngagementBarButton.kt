package com.yahoo.mobile.client.android.newsabu.content.engagementbar

enum class EngagementBarButton(val value: String) {
    Comment("comment"),
    FontSize("fontsize"),
    Home("home"),
    Save("save"),
    Share("share");

    /**
     * These constants must stay equal to Home.value and Save.value, because a const val cannot
     * read an enum property.
     */
    companion object {
        /**
         * The item id of the home button, same as its [value].
         */
        const val ENGAGEMENT_BAR_HOME_ITEM_ID = "home"

        /**
         * The item id of the save button, same as its [value].
         */
        const val ENGAGEMENT_BAR_SAVE_ITEM_ID = "save"
    }
}
