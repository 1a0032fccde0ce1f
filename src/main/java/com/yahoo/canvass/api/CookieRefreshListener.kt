package com.yahoo.canvass.api

/** The answer to [CookieProvider.refreshCookies]. */
interface CookieRefreshListener {
    fun onSuccess()

    fun onFailure()
}
