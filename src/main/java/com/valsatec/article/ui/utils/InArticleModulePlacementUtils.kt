/*
 * Reads in-article module placement settings from a shared config manager, first setting that
 * manager's override config from the given FeatureConfig.
 */
package com.valsatec.article.ui.utils

import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.viewmodel.ArticleModule
import com.valsatec.article.ui.yconfig.ArticleUIYConfigManager

object InArticleModulePlacementUtils {
    fun getInArticleModules(featureConfig: FeatureConfig): List<ArticleModule> = ArticleUIYConfigManager.let {
        // The override is written onto the shared singleton before each lookup, and the value from
        // the latest call stays set afterwards.
        it.overrideConfig = featureConfig.overrideConfig
        it.getInArticleModules(featureConfig.inArticleModulePlacementConfig.modules)
    }

    fun isRubixEnabled(featureConfig: FeatureConfig) = ArticleUIYConfigManager.let {
        it.overrideConfig = featureConfig.overrideConfig
        it.isRubixEnabled(featureConfig.inArticleModulePlacementConfig.enabled)
    }
}
