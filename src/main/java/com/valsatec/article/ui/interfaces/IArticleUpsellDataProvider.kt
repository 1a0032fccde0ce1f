/*
 * Suspending hook that derives notification upsell config from article content; the default body
 * returns null, so overriding is optional.
 */
package com.valsatec.article.ui.interfaces

import com.valsatec.article.ui.config.NotificationUpsellModuleConfig
import com.valsatec.article.ui.viewmodel.ArticleContent

interface IArticleUpsellDataProvider {
    suspend fun getNotificationUpsellData(
        articleContent: ArticleContent
    ): NotificationUpsellModuleConfig? = null
}
