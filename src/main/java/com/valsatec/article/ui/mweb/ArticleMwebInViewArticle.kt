/*
 * Holds an in-view article's optional uuid, url and title.
 */
package com.valsatec.article.ui.mweb

data class ArticleMwebInViewArticle(
        val uuid: String? = null,
        val url: String? = null,
        val title: String? = null
) {
    /**
     * Only uuid is checked: null, empty or whitespace-only makes the article invalid.
     */
    fun isValid(): Boolean {
        return !uuid.isNullOrBlank()
    }
}
