package com.valsatec.article.ui.interfaces

import com.valsatec.article.ui.config.AdsConfigPerArticle
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlotInfo

/**
 * Lets the host supply ad slots for a given count and return an adjusted per-article ads config,
 * given article content that may be null.
 */
interface IArticleViewAdsConfigListener {
    fun slotsConfig(numSlots: Int): List<SlotInfo>
    fun articleViewAdConfigs(
        adsConfigPerArticle: AdsConfigPerArticle,
        articleContent: ArticleContent?
    ): AdsConfigPerArticle
}
