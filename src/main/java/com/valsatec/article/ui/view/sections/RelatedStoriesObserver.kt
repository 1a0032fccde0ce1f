/*
 * Whenever the observed map changes, re-reads the view's cached related stories and ignores the
 * map itself. The cache key comes from the view model, using the module type and uuid. A missing
 * or blank uuid or key, or a missing view model, skips the update.
 */
package com.valsatec.article.ui.view.sections

import android.view.View
import androidx.lifecycle.Observer

/**
 * Observes the related stories map and triggers binding new stories if needed.
 */
class RelatedStoriesObserver(
    private val storiesView: ArticleRecirculationStoriesView
) : Observer<HashMap<*, *>> {

    override fun onChanged(t: HashMap<*, *>) {
        storiesView.uuid?.let { uuid ->
            if (uuid.isBlank()) {
                return@let
            }
            val key = storiesView.viewModel?.getCacheKey(storiesView.moduleType, uuid) ?: return@let
            if (key.isNotBlank()) {
                (storiesView.viewModel?.relatedStoriesCache?.get(key) ?: emptyList()).let {
                    // Non-empty, changed stories rebind the view; an empty result hides the view
                    // only when nothing is bound yet.
                    when {
                        storiesView.stories != it && it.isNotEmpty() -> {
                            storiesView.bindStories(it)
                        }
                        storiesView.stories.isEmpty() -> storiesView.visibility = View.GONE
                    }
                }
            }
        }
    }
}
