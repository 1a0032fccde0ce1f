package com.valsatec.article.ui.config

import com.valsatec.article.ui.utils.isReleaseBuild
import com.valsatec.article.ui.viewmodel.ArticleModule

/**
 * Config object for the In-Article module placement system.
 *
 * @property enabled - Enables the module placement.
 * @property modules - The List of [ArticleModule]s to put into the in-article slots.
 *                     Note: [null] can be used as an element to indicate where existing
 *                     In-Article ads should be put into.
 */
data class InArticleModulePlacementConfig(
    val enabled: Boolean = false,
    val modules: List<ArticleModule?> = listOf(),
    val embedSlotsWithTestModules: Boolean = false
) {
    class Builder {
        private var enabled: Boolean = false
        private var modules: List<ArticleModule?> = listOf()
        private var embedSlotsWithTestModules: Boolean = false

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun embedSlotsWithTestModules(embedSlotsWithTestModules: Boolean) = apply {
            // Release builds always store false here, whatever is passed; the public constructor
            // does not apply this check.
            this.embedSlotsWithTestModules = if (isReleaseBuild()) false else embedSlotsWithTestModules
        }

        fun modules(modules: List<ArticleModule?>) = apply {
            this.modules = modules
        }

        fun build(): InArticleModulePlacementConfig {
            // modules is non-null, so only an empty list triggers the default; the builder keeps
            // the replaced list for later build() calls.
            if (modules.isNullOrEmpty()) {
                // Default slots: existing ads first, then the "smAd" module
                modules = listOf<ArticleModule?>(null, ArticleModule.Builder().id("smAd").build())
            }
            return InArticleModulePlacementConfig(enabled, modules, embedSlotsWithTestModules)
        }
    }
}
