/*
 * Supplies the news app API host by reading a string resource through CommonModule.application;
 * Production is the only entry.
 */
package com.yahoo.mobile.client.android.abu.common.network

import androidx.annotation.StringRes
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.R

object NewsAppHostProvider : AbstractApiHostProvider() {
    enum class Host(@StringRes private val setting: Int) {
        Production(R.string.news_app_api_host);

        /** The address the setting names, read when asked. */
        val host: String
            get() = CommonModule.application.getString(setting)
    }

    /**
     * This is resolved once when the object initializes, unlike Host.host, which reads the
     * resource on each access.
     */
    override val apiHost: String = Host.Production.host
}
