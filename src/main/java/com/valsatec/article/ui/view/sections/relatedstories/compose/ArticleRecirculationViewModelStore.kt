package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Owns a [ViewModelStore] for the related stories UI.
 */
class ArticleRecirculationViewModelStore : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Clears every stored ViewModel, so later lookups through this owner create new instances.
     */
    internal fun clear() {
        viewModelStore.clear()
    }
}
