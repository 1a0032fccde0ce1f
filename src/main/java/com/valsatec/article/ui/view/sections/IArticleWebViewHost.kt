package com.valsatec.article.ui.view.sections

import android.webkit.WebView

/**
 * [IArticleWebViewHost] provides feedback or generic information to the host app about the WebView that
 * the UI SDK manages internally.
 */
public interface IArticleWebViewHost {

    /**
     * Called when the WebView window has loaded.
     */
    public fun onWebViewWindowLoaded()

    /**
     * Called when a page's estimated progress is updated.
     *
     * @param progress progress of a page's loading.
     */
    public fun onWebViewProgressChanged(progress: Int)

    /**
     * Implement this method to position the view module at the location.
     *
     * @param webView the WebView
     * @param moduleId the module id
     * @param x the x coordinate top left corner
     * @param y the y coordinate top left corner
     * @param htmlWindowWidth the width of the HTML slot
     * @param htmlWindowHeight the height of the HTML slot
     */
    public fun positionView(
        webView: WebView,
        moduleId: String,
        x: Int,
        y: Int,
        htmlWindowWidth: Int,
        htmlWindowHeight: Int
    )

    /**
     * Called to update the HTML slots with the size of the module views inside them.
     */
    public fun onUpdateHtmlSlotWithModuleViewSize()

    /**
     * You can implement this method to provide custom HTML slots.
     *
     * @return a list of HtmlSlot objects with the dimensions of the HTML slot, or null.
     */
    public fun getHtmlSlotsList(): List<HtmlSlot>?
}
