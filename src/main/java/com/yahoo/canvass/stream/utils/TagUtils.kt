/*
 * Builds tag filter strings for stream queries. Two helpers join tag lists with commas, and
 * getTagsByQuery builds a boolean query from the namespace, context id, union tags and
 * intersection tags in CanvassParams. In that query, the context id and the union tags share one
 * parenthesised or-group, and each intersection tag becomes its own and-joined group.
 */
package com.yahoo.canvass.stream.utils

import android.text.TextUtils
import com.yahoo.canvass.stream.external.api.CanvassParams

object TagUtils {
    /**
     * Returns tag filter with trending tags union with tags intersection
     */
    @JvmStatic
    @JvmOverloads
    fun getFilterTags(intersectionWithTags: List<String>, trendingTags: List<String> = listOf()): String {
        // merge trending tags to filter tags
        val tags = (intersectionWithTags + trendingTags).distinct()
        // Duplicates are dropped and first order is kept, so ["a","b"] plus ["b","c"] yields
        // a,b,c; an empty result yields an empty string.
        return if (tags.size == 1) tags[0] else tags.joinToString(",")
    }

    /**
     * Returns filter with tags union
     */
    @JvmStatic
    fun getContainTags(unionWithTags: List<String>): String {
        return if (unionWithTags.size == 1) unionWithTags[0] else unionWithTags.joinToString(",")
    }

    /**
     * Generate tags query syntax
     *
     * ex: namespace="ns" and (tag="v1" or tag="v2") and (tag="v3") and (tag="v4")
     */
    @JvmStatic
    fun getTagsByQuery(canvassParams: CanvassParams): String {
        val contextId = canvassParams.contextId
        val unionTags = canvassParams.unionWithTags
        val intersectionTags = canvassParams.intersectionWithTags

        val stringBuilder = StringBuilder()
        stringBuilder.append("namespace=\"${canvassParams.namespace}\"")

        // generate query syntax with tags
        val tempStringBuilder = StringBuilder()
        // A blank context id, or the value YahooGlobal, adds no contextId clause.
        if (contextId.isNotBlank() && !TextUtils.equals("YahooGlobal", contextId)) {
            tempStringBuilder.append("contextId=\"$contextId\"")
        }
        if (unionTags.isNotEmpty()) {
            unionTags.forEach {
                if (tempStringBuilder.isNotBlank()) {
                    tempStringBuilder.append(" or ")
                }
                tempStringBuilder.append("tag=\"$it\"")
            }
        }

        if (tempStringBuilder.isNotBlank()) {
            // Example: contextId c1 with union tags v1 and v2 gives and (contextId="c1" or
            // tag="v1" or tag="v2"); with neither a context id nor union tags, no group is added.
            tempStringBuilder.insert(0, " and (")
            tempStringBuilder.append(")")
        }
        stringBuilder.append(tempStringBuilder)

        if (intersectionTags.isNotEmpty()) {
            tempStringBuilder.clear()
            intersectionTags.forEach {
                // stringBuilder always holds the namespace clause, so every intersection tag is
                // prefixed with and.
                if (tempStringBuilder.isNotBlank() || stringBuilder.isNotBlank()) {
                    tempStringBuilder.append(" and ")
                }
                tempStringBuilder.append("(tag=\"$it\")")
            }

            stringBuilder.append(tempStringBuilder)
        }
        return stringBuilder.toString()
    }
}
