/*
 * Groups optional article modules into one header slot and two lists for after the body and after
 * an ad. Its Builder starts with no header module and empty lists, and build() passes the three
 * current values into a new config.
 */
package com.valsatec.article.ui.config

import com.valsatec.article.ui.viewmodel.ArticleModule

class ExtraModulesConfig(
    val inHeaderModule: ArticleModule? = null,
    val afterBodyModules: List<ArticleModule> = listOf(),
    val afterAdModules: List<ArticleModule> = listOf()
) {
    class Builder {
        private var inHeaderModule: ArticleModule? = null
        private var afterBodyModules: List<ArticleModule> = listOf()
        private var afterAdModules: List<ArticleModule> = listOf()

        /**
         * Accepts null, which clears a header module set earlier.
         */
        fun inHeaderModule(module: ArticleModule?) = apply { inHeaderModule = module }

        fun afterBodyModules(modules: List<ArticleModule>) = apply { afterBodyModules = modules }

        fun afterAdModules(modules: List<ArticleModule>) = apply { afterAdModules = modules }

        fun build() = ExtraModulesConfig(inHeaderModule, afterBodyModules, afterAdModules)
    }
}
