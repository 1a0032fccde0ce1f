/*
 * Gives the comments library the signed-in account's Y and T cookies, and passes its refresh
 * requests to AccountHelper. Each lookup reads the current account at call time, so the result
 * follows account switches and sign-out.
 */
package com.yahoo.mobile.client.android.abu.common.comments

import com.yahoo.canvass.api.CookieProvider
import com.yahoo.canvass.api.CookieRefreshListener
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper

internal class AbuCanvassCookieProvider: CookieProvider {
    companion object {
        const val TAG = "AbuCanvassCookieProvider"
    }
    private fun getCookie(key: String): String? {
        val account = AccountHelper.getInstance().account ?: return null
        // The name match ignores case, and the first matching cookie wins.
        return account.cookies.find { it.name.equals(key, ignoreCase = true) }?.value
    }

    override fun getYTCookies(): String? {
        val y = getCookie("Y")
        val t = getCookie("T")
        // Both cookies must be non-blank; for example, Y=a and T=b give "Y=a;T=b;". If either is
        // missing, the result is null.
        return if (!y.isNullOrBlank() && !t.isNullOrBlank()) {
            "Y=$y;T=$t;"
        } else null
    }

    override fun refreshCookies(cookieRefreshListener: CookieRefreshListener) {
        AccountHelper.getInstance().refreshCurrentAccountCookies(RefreshCookiesCallback(cookieRefreshListener))
    }
}
