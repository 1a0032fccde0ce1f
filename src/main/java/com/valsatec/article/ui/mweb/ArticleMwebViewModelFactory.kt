/*
 * Builds ArticleMwebViewModel instances that all carry the same initial screen config, for use
 * with ViewModelProvider.
 */
package com.valsatec.article.ui.mweb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ArticleMwebViewModelFactory(
    val initialScreenConfig: ArticleMwebScreenConfig
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype of ArticleMwebViewModel; any
        // other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ArticleMwebViewModel::class.java)) {
            return ArticleMwebViewModel(initialScreenConfig) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
