/*
 * Checks whether a URL's host ends with either allowed suffix; malformed strings yield false.
 */
package com.valsatec.article.ui.view.authwebview

import java.net.MalformedURLException
import java.net.URL

internal fun String.isYahooOrOathDomain() = try {
    val host = URL(this).host
    host.endsWith(".yahoo.com") || host.endsWith(".quatador.com")
} catch (e: MalformedURLException) {
    false
}
