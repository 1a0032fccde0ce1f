/*
 * Loads a commenter's followers or followees once, when built, and follows or unfollows users for
 * the reader. The commenter's id comes from the params cached under the key. Requests run in
 * viewModelScope, and failures are only logged.
 */
package com.yahoo.canvass.userprofile.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.utils.LoggingUtilsImpl
import com.yahoo.canvass.userprofile.data.entity.follow.FollowUser
import com.yahoo.canvass.userprofile.enums.FollowUsersListType
import kotlinx.coroutines.launch

/** The followers or followees ([type]) of the commenter under [cacheKey], as the service lists them. */
class FollowUsersListViewModel(
    private val canvass: Canvass,
    cacheKey: String?,
    type: FollowUsersListType
) : ViewModel() {

    private val _users = MutableLiveData<List<FollowUser>>()
    val users: LiveData<List<FollowUser>> = _users

    init {
        // With no params or no profile author id, no request goes out and users never gets a
        // value.
        canvass.cache.get(cacheKey)?.profileAuthor?.id?.let { userId ->
            viewModelScope.launch {
                canvass.getFollowUsers(userId, type).fold(
                    { _users.value = it },
                    { LoggingUtilsImpl.logHandledException(it) }
                )
            }
        }
    }

    /** Follows [user], or stops following; [onDone] is told once the service has taken it. */
    fun toggleFollow(user: FollowUser, onDone: () -> Unit) {
        // The target is fixed from the state at tap time; for example, a followed user gets
        // setFollowing(id, false). The flag flips and onDone runs only after the service accepts,
        // and a failure leaves both untouched.
        val follow = !user.isFollowing
        viewModelScope.launch {
            canvass.setFollowing(user.author.id, follow).fold(
                {
                    user.isFollowing = follow
                    onDone()
                },
                { LoggingUtilsImpl.logHandledException(it) }
            )
        }
    }

    class Factory(
        private val canvass: Canvass,
        private val cacheKey: String?,
        private val type: FollowUsersListType
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass; the cast holds only because the fragment asks for
         * FollowUsersListViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FollowUsersListViewModel(canvass, cacheKey, type) as T
    }
}
