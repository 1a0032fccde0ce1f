/*
 * Plain holder for one bottom navigation entry: its tab, resource ids, logging name and space id.
 */
package com.yahoo.mobile.client.android.newsabu.mainnavigation

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab

/**
 * id defaults to the enum name, for example "NEWS" for NewsAppMainTab.NEWS.
 */
class MainNavigationTab(
    val tab: NewsAppMainTab,
    val id: String = tab.name,
    @IdRes val navigationResId: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val labelResId: Int,
    val i13nName: String,
    val spaceId: Long
)
