/*
 * Gives CommonSettingDataSource, built from a Context, a type name in this settings package.
 */
package com.yahoo.mobile.client.android.newsabu.settings

import android.content.Context

class MySettingDataSource(context: Context) : CommonSettingDataSource(context)
