package com.valsatec.article.ui.widgets

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object CustomTabsHelper {
    /**
     * The package of an installed browser that serves Custom Tabs, the user's default browser
     * first; null when none does.
     */
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
