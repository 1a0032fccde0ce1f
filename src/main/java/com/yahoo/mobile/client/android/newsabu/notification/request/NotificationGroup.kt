/*
 * Groups, each with the preferences key and the wrap count for private ids.
 */
package com.yahoo.mobile.client.android.newsabu.notification.request

enum class NotificationGroup(val groupId: String, val maxNum: Int) {
    GROUP_DEFAULT("group_default", 10),
}
