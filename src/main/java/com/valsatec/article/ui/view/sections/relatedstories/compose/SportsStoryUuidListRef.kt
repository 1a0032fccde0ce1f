/*
 * Each get call reads the view model's current uuidList directly.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

class SportsStoryUuidListRef(private val receiver: RelatedStoryComposeVM) {
    fun get() = receiver.uuidList
}
