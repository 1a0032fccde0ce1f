/*
 * Holds the latest suggestion list as LiveData. Each non-empty key cancels the pending request
 * before launching a new one in viewModelScope. A null or empty key is ignored and leaves the
 * previous list in place. Failures go to the default coroutine exception handler, and the list is
 * updated only on success.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchhint

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchHintViewModel(
    private val hintClient: SearchHintServiceClient = SearchHintServiceClient()
) : ViewModel() {

    private val _hintList = MutableLiveData<List<SearchHintData>>()
    val hintList: LiveData<List<SearchHintData>> = _hintList

    private var hintJob: Job? = null

    fun updateHintList(key: String?) {
        if (!TextUtils.isEmpty(key)) {
            hintJob?.cancel()
            hintJob = viewModelScope.launch(defaultCoroutineExceptionHandler()) {
                val result = hintClient.getSearchSuggestions(key!!)
                _hintList.value = result
            }
        }
    }
}
