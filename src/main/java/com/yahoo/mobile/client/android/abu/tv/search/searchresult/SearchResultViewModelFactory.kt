/*
 * Builds the search result view model; create always returns a SearchResultViewModel holding the
 * given repository, whatever class is requested.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.yahoo.mobile.client.android.abu.tv.search.repository.SearchRepository

class SearchResultViewModelFactory(val repository: SearchRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchResultViewModel(repository) as T
    }
}
