@file:JvmName("MboxRegionConfig")

package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.content.Context
import com.yahoo.mobile.client.android.abu.common.app.AppRegion
import com.yahoo.mobile.client.android.mbox.model.MboxCategory
import com.yahoo.mobile.client.android.mbox.model.MboxSpaceIdConfig
import com.yahoo.mobile.client.android.mbox.model.MboxTabConfig
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostConfig
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostUiSpec
import com.yahoo.mobile.client.android.mbox.model.MboxUserInfo
import com.yahoo.mobile.client.android.mbox.tracking.MboxSpaceType
import com.yahoo.mobile.client.android.newsabu.R

private const val I13N_TAB_SCREEN_NAME = "mboxsdk_list"
private const val I13N_TAB_EVENT_NAME = "messagelist_view_classic"

private fun MboxTabConfig.Builder.addCategories(
    categories: Collection<MboxCategory>
): MboxTabConfig.Builder {
    for (c in categories) {
        addCategory(c)
    }
    return this
}

fun getMboxAppId(region: AppRegion): String {
    return when (region) {
        AppRegion.TW -> "publishhistory.twnews"
        AppRegion.HK -> "publishhistory.hknews"
    }
}

fun getTabHostConfig(
    context: Context,
    region: AppRegion,
    userInfo: MboxUserInfo,
    spaceId: Long
): MboxTabHostConfig {
    val appId = getMboxAppId(region)
    val builder = MboxTabHostConfig.Builder()
    builder
        .setSpaceIdConfig(
            MboxSpaceIdConfig.Builder()
                .setSpaceId(MboxSpaceType.MessageList, spaceId)
                .build()
        )
        .setUserInfo(userInfo)
        .setUiSpec(
            MboxTabHostUiSpec(false)
        )

    when (region) {
        AppRegion.TW -> {
            builder.addTab(
                MboxTabConfig.Builder()
                    .setTitle(context.getString(R.string.app_mbox_label_news))
                    .setAppId(appId)
                    .addCategories(
                        listOf(
                            MboxCategory(appId, MboxType.TW_NEWS_BROADCAST),
                            MboxCategory(appId, MboxType.TW_NEWS_SUBSCRIPTION)
                        )
                    )
                    .setShowPropertyIcon(false)
                    .setScreenName(I13N_TAB_SCREEN_NAME)
                    .setParamOfScreenName("notification")
                    .setEventName(I13N_TAB_EVENT_NAME)
                    .build()
            )
        }
        AppRegion.HK -> {
            builder.addTab(
                MboxTabConfig.Builder()
                    .setTitle(context.getString(R.string.app_mbox_label_news))
                    .setAppId(appId)
                    .addCategories(
                        listOf(
                            MboxCategory(appId, MboxType.HK_NEWS_BROADCAST),
                            MboxCategory(appId, MboxType.HK_NEWS_SUBSCRIPTION)
                        )
                    )
                    .setShowPropertyIcon(false)
                    .setScreenName(I13N_TAB_SCREEN_NAME)
                    .setParamOfScreenName("notification")
                    .setEventName(I13N_TAB_EVENT_NAME)
                    .build()
            )
        }
    }

    return builder.build()
}

fun getCategoryListForUnseenCount(region: AppRegion): List<MboxCategory> {
    val appId = getMboxAppId(region)
    return when (region) {
        AppRegion.TW -> {
            mutableListOf(
                MboxCategory(appId, MboxType.TW_NEWS_BROADCAST),
                MboxCategory(appId, MboxType.TW_NEWS_SUBSCRIPTION)
            )
        }
        AppRegion.HK -> {
            listOf(
                MboxCategory(appId, MboxType.HK_NEWS_BROADCAST),
                MboxCategory(appId, MboxType.HK_NEWS_SUBSCRIPTION)
            )
        }
    }
}
