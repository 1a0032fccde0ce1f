/*
 * Adapts the AccountHelper cookie-refresh callback to a Canvass CookieRefreshListener, forwarding
 * each outcome one to one.
 */
package com.yahoo.mobile.client.android.abu.common.comments

import com.yahoo.canvass.api.CookieRefreshListener
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper

/** Hands the account's cookie refresh result on to Canvass. */
internal class RefreshCookiesCallback(
    private val cookieRefreshListener: CookieRefreshListener
) : AccountHelper.RefreshCookieCallback {
    override fun onSuccess() = cookieRefreshListener.onSuccess()

    /**
     * onFailed maps to onFailure; no failure detail is passed on.
     */
    override fun onFailed() = cookieRefreshListener.onFailure()
}
