package com.yahoo.canvass.widget.trendingtags.data

import java.util.concurrent.ConcurrentHashMap

/**
 * The reader's tag selection on the stream of [contextId], kept while the app runs: the stream
 * opened again shows the messages of the same tags.
 */
class TrendingTagsStore(private val contextId: String) {

    fun getSelectedTags(): List<String> = selections[contextId].orEmpty()

    fun setSelectedTags(tags: List<String>) {
        selections[contextId] = tags.toList()
    }

    private companion object {
        val selections = ConcurrentHashMap<String, List<String>>()
    }
}
