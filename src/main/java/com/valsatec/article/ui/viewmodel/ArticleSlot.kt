/*
 * Builder takes the id through chained calls, and build() validates it before creating the slot.
 */
package com.valsatec.article.ui.viewmodel

data class ArticleSlot(
    val id: String
) {
    class Builder {
        var id: String? = null

        fun id(id: String) = apply {
            this.id = id
        }

        fun build(): ArticleSlot {
            // Rejects null or blank ids such as "" with IllegalArgumentException, which keeps the
            // !! below from throwing.
            require(!(id.isNullOrBlank())) {
                "id must be set!"
            }
            return ArticleSlot(
                id = id!!
            )
        }
    }
}
