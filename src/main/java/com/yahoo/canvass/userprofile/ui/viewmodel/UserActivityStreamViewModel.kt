/*
 * Fetches one profile tab's activity list and exposes it with loading and failure flags. The
 * commenter id is read from the cache once, at construction. load runs from init and can be called
 * again, each call raising isLoading around a single request.
 */
package com.yahoo.canvass.userprofile.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.utils.LoggingUtilsImpl
import com.yahoo.canvass.userprofile.data.entity.activity.UserActivity
import com.yahoo.canvass.userprofile.enums.ActivityStreamType
import kotlinx.coroutines.launch

/** One tab of a profile: the activity of the commenter under [cacheKey], or of those they follow. */
class UserActivityStreamViewModel(
    private val canvass: Canvass,
    cacheKey: String?,
    private val type: ActivityStreamType
) : ViewModel() {

    private val userId: String? = canvass.cache.get(cacheKey)?.profileAuthor?.id

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _activities = MutableLiveData<List<UserActivity>>()
    val activities: LiveData<List<UserActivity>> = _activities
    /** Set when the service could not be asked or answered with an error. */
    private val _failed = MutableLiveData(false)
    val failed: LiveData<Boolean> = _failed

    init {
        load()
    }

    fun load() {
        // Without an id nothing is asked, and every flag keeps its start value, so activities
        // never emits.
        val id = userId ?: return
        _isLoading.value = true
        viewModelScope.launch {
            canvass.getUserActivities(id, type).fold(
                {
                    // A success clears an earlier failure before publishing the list; a failure
                    // keeps the last list and only raises the flag.
                    _failed.value = false
                    _activities.value = it
                },
                {
                    LoggingUtilsImpl.logHandledException(it)
                    _failed.value = true
                }
            )
            // Cleared after either branch.
            _isLoading.value = false
        }
    }

    class Factory(
        private val canvass: Canvass,
        private val cacheKey: String?,
        private val type: ActivityStreamType
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass; the cast holds only when the fragment asks for
         * UserActivityStreamViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            UserActivityStreamViewModel(canvass, cacheKey, type) as T
    }
}
