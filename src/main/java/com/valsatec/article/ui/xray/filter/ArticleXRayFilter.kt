package com.valsatec.article.ui.xray.filter

import com.valsatec.article.ui.viewmodel.ArticleXRayEntity

/**
 * Stateless utility for filtering X-Ray entities with de-duplication logic.
 */
object ArticleXRayFilter {

    /**
     * Filters entities based on [allowedTypes].
     * [allowedTypes] map of "sanitized_type" -> set of "supported_sub_types".
     */
    fun filtered(
        entities: List<ArticleXRayEntity>,
        allowedTypes: Map<String, Set<String>>
    ): List<ArticleXRayEntity> {
        // An empty map admits no type, so the result is empty whatever the input.
        if (allowedTypes.isEmpty()) return emptyList()

        // Tags are counted by shortName here; every other type is counted by id in tiCount, so the
        // two never collide.
        val resultCount = mutableMapOf<String, Int>()
        val tiCount = mutableMapOf<String, Int>()
        val filteredList = mutableListOf<ArticleXRayEntity>()

        entities.forEach { entity ->
            val type = entity.sanitizedType
            val allowedSubTypesForType = allowedTypes[type]

            // The sub-type "all_entity_sub_types" admits every sub-type of its type.
            if (allowedSubTypesForType != null &&
                (entity.sanitizedSubType in allowedSubTypesForType || "all_entity_sub_types" in allowedSubTypesForType)
            ) {
                val isTag = type.equals("yct_tag", ignoreCase = true)
                val shouldAdd = if (isTag) {
                    // Only a count of zero passes, so the first entity per key wins and input
                    // order is kept.
                    val count = resultCount.getOrDefault(entity.shortName, 0)
                    resultCount[entity.shortName] = count + 1
                    count == 0 // Only allow the first occurrence of a tag
                } else {
                    val count = tiCount.getOrDefault(entity.id, 0)
                    tiCount[entity.id] = count + 1
                    count == 0 // Only allow the first occurrence of an entity id
                }
                if (shouldAdd) {
                    filteredList.add(entity)
                }
            }
        }
        return filteredList
    }
}
