/*
 * Builder sets the id through chained calls, and build() checks it before creating the module.
 */
package com.valsatec.article.ui.viewmodel

data class ArticleModule(
    val id: String
) {
    class Builder {
        var id: String? = null

        fun id(id: String) = apply {
            this.id = id
        }

        fun build(): ArticleModule {
            // A null or blank id, such as "  ", throws IllegalArgumentException, so the !! below
            // cannot fail.
            require(!(id.isNullOrBlank())) {
                "id must be set!"
            }
            return ArticleModule(
                id = id!!
            )
        }
    }
}
