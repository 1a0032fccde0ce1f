package com.valsatec.article.ui.view

/**
 * Scrolls to an anchor in the middle of the web content we are viewing
 *
 * @param anchorUuid The uuid of the anchor to scroll to
 * @param scale The scale ratio of the content
 * @param articleView Used to scroll to the anchor given its webview
 * @param offset The offset to add to the scroll
 */
internal class ScrollToAnchorTask(
    private val anchorUuid: String,
    private val scale: Float?,
    private val articleView: ArticleView,
    private val offset: Int
) : Runnable {

    override fun run() {
        // Keep the uuid inside the JavaScript string literal
        val escapedAnchorUuid = anchorUuid.replace("\\", "\\\\").replace("'", "\\'")
        // Returns null if the lookup throws, 0 if no element has that id, else the element's page
        // y scaled, e.g. top 100 plus pageYOffset 400 at scale 2 gives 1000.
        val javascript = """
                        (function() {
                            var link = null;
                            try {
                                link = document.getElementById('$escapedAnchorUuid');
                            } catch (error) {
                                return null;
                            }
                            if (link) {
                                var rect = link.getBoundingClientRect();
                                var yPosition = (rect.top + window.pageYOffset) * $scale;
                                return yPosition;
                            }
                            return 0;
                        })();
                        """.trimIndent()
        // Nothing runs without a current web view; the script's result and the offset go to
        // ScrollOffsetCallback.
        articleView.currentWebView?.articleWebView?.evaluateJavascript(
            javascript,
            ScrollOffsetCallback(articleView, offset)
        )
    }
}
