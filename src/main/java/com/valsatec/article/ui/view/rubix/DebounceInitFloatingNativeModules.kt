package com.valsatec.article.ui.view.rubix

/**
 * Posted when the page is ready for the native modules (page finished, or the page's own call):
 * tells the host, sends the module sizes to the page (debounced there) and asks for the marker
 * positions again.
 */
internal class DebounceInitFloatingNativeModules(private val webView: ArticleWebViewWithFloatingModules) : Runnable {
    override fun run() {
        webView.articleWebViewHost?.onWebViewWindowLoaded()
        webView.updateModuleViewSizeToHtml()
        webView.getHtmlMarkerLocation()
    }
}
