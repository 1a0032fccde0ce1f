/*
 * Returns the CustomizedTabId entries, in declaration order, whose field value is not empty.
 */
package com.yahoo.mobile.client.android.newsabu.newstab

import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab

object Utils {

    fun getSupportedCustomTabs(): List<NewsTab.CustomizedTabId> {
        return NewsTab.CustomizedTabId.values().toList().filter {
            it.fieldValue.isNotEmpty()
        }
    }
}
