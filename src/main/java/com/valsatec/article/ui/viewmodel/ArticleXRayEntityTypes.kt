/*
 * Holds lowercase entity type constants that are matched against ArticleXRayEntity.sanitizedType,
 * plus a set of all four for membership checks.
 */
package com.valsatec.article.ui.viewmodel

object ArticleXRayEntityTypes {
    const val TICKER_ENTITY_TYPE = "ticker"
    const val WIKI_ENTITY_TYPE = "wiki"
    const val TEAM_ENTITY_TYPE = "team"
    const val YCT_ENTITY_TYPE = "yct_tag"

    internal val KNOWN_ENTITY_TYPES = setOf(
        TICKER_ENTITY_TYPE,
        WIKI_ENTITY_TYPE,
        TEAM_ENTITY_TYPE,
        YCT_ENTITY_TYPE
    )
}
