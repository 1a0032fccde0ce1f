/*
 * Gives the related-stories section a new NewsRelatedStoryItemView, using this app's item layout,
 * on each getView call. It keeps no state, so onDestroy does nothing.
 */
package com.yahoo.mobile.client.android.newsabu.content.related

import android.content.Context
import com.valsatec.article.ui.interfaces.IRelatedStoriesViewDelegate
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryItemView
import com.yahoo.mobile.client.android.newsabu.R

class NewsRelatedStoriesViewDelegate : IRelatedStoriesViewDelegate {
    override fun getView(context: Context): RelatedStoryItemView {
        return NewsRelatedStoryItemView(context, storyLayout = R.layout.view_article_related_story_item)
    }

    override fun onDestroy() {
    }
}
