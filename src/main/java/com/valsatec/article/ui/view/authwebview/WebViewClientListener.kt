/*
 * Callbacks through which the web view reports page finishes, resource loads and link taps.
 */
package com.valsatec.article.ui.view.authwebview

import android.net.Uri

internal interface WebViewClientListener {
    fun onPageFinished(url: String?)
    fun onLoadResource()
    fun onUrlClicked(host: String?, url: Uri)
}
