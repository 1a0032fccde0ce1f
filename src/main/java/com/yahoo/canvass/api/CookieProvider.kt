package com.yahoo.canvass.api

/**
 * Hands Canvass the signed-in user's cookies. Canvass sends them with each request to its
 * comments service and asks for a refresh when the service turns them down.
 */
interface CookieProvider {
    /** The "Y=..;T=..;" cookie string, or null when no user is signed in. */
    fun getYTCookies(): String?

    fun refreshCookies(cookieRefreshListener: CookieRefreshListener)
}
