/*
 * Delegate that creates a RelatedStoryItemView for a Context and receives an onDestroy call.
 */
package com.valsatec.article.ui.interfaces

import android.content.Context
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryItemView

interface IRelatedStoriesViewDelegate {
    fun onDestroy()
    fun getView(context: Context): RelatedStoryItemView
}
