package com.valsatec.article.ui.interfaces

import java.net.HttpCookie

/**
 * Supplied by the host app: the cookies the article SDK sends with its requests and web views,
 * and the signed-in account's GUID.
 */
interface ICookieProvider {

    suspend fun getCookies(): List<HttpCookie>

    fun getCurrentAccountGUID(): String?
}
