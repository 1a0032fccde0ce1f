package com.valsatec.article.ui.mweb

/**
 * Controller for the Mweb screen.
 */
interface ArticleMwebScreenController {

    /**
     * Listener that is triggered when the screen configuration changes.
     */
    fun onScreenConfigChange(config: ArticleMwebScreenConfig, targetArticleUuid: String)
}
