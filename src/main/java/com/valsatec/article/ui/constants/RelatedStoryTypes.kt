/*
 * Holds the string keys that identify the three kinds of related-story modules.
 */
package com.valsatec.article.ui.constants

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object RelatedStoryTypes {
    /**
     * Each key's value is identical to its constant name.
     */
    const val MODULE_TYPE_RELATED_STORIES = "MODULE_TYPE_RELATED_STORIES"
    const val MODULE_TYPE_READ_MORE_STORIES = "MODULE_TYPE_READ_MORE_STORIES"
    const val MODULE_TYPE_ADDITIONAL_STORIES = "MODULE_TYPE_ADDITIONAL_STORIES"
}
