package com.yahoo.mobile.client.android.newsabu.content

import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider
import kotlinx.parcelize.Parcelize

/**
 * The article pages of the app's pager use the article SDK's default features with the app's own
 * extra modules (ExtraModuleController, which the start inits).
 */
@Parcelize
class ArticleViewConfigProvider : IArticleViewConfigProvider {
    override fun getArticleViewConfig(): ArticleViewConfig = ArticleViewConfig(
        FeatureConfig.Builder().extraModulesConfig(ExtraModuleController.getExtraModulesConfig()).build()
    )
}
