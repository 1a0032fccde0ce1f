/*
 * Handles the push library's cookie-expired callback by asking CometManager for refreshed cookies,
 * passing on the stored context, the expired cookie and the refresh callback.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import com.yahoo.onepush.notification.registration.credential.ICookiesExpired
import com.yahoo.onepush.notification.registration.credential.ICookiesRefresh

class CookieExpiredListener(private val cometManager: CometManager, private val appContext: Context) :
    ICookiesExpired {
    override fun onCookieExpired(cookieAsString: String, iCookiesRefresh: ICookiesRefresh) {
        cometManager.getRefreshedCookies(appContext, cookieAsString, iCookiesRefresh)
    }
}
