/*
 * Carries the article items fetched for a requested id along with any errors; every field has a
 * default, so an empty instance is valid.
 */
package com.valsatec.article.core.datamodel

data class ArticleResponse(
        val articleContentList: List<NCPItem> = emptyList(),
        val errors: List<NCPError> = emptyList(),
        val requestedId: String? = null,
        val errorCode: Int? = null,
        val errorMessage: String? = null)
