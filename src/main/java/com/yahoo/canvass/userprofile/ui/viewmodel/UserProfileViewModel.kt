package com.yahoo.canvass.userprofile.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.utils.LoggingUtilsImpl
import com.yahoo.canvass.userprofile.data.entity.UserProfileMeta
import kotlinx.coroutines.launch

/**
 * The profile screen's state: the commenter of the params under [cacheKey] (their profileAuthor),
 * the profile's counts and follow state as the comments service gives them, and whether the reader
 * is that commenter. The profile loads when the model is made and again on [onRefresh].
 */
class UserProfileViewModel(private val canvass: Canvass, cacheKey: String?) : ViewModel() {

    private val profileAuthor: Author? = canvass.cache.get(cacheKey)?.profileAuthor

    private val _author = MutableLiveData<Author>()
    val author: LiveData<Author> = _author
    private val _meta = MutableLiveData<UserProfileMeta>()
    val meta: LiveData<UserProfileMeta> = _meta
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _hasLoaded = MutableLiveData(false)
    val hasLoaded: LiveData<Boolean> = _hasLoaded
    private val _isSelf = MutableLiveData(false)
    val isSelf: LiveData<Boolean> = _isSelf

    init {
        profileAuthor?.let { _author.value = it }
        onRefresh()
    }

    /** Loads the profile again; a failed answer keeps what is shown. */
    fun onRefresh() {
        val userId = profileAuthor?.id ?: return
        _isLoading.value = true
        viewModelScope.launch {
            canvass.getUserProfile(userId).fold(
                { profile ->
                    _author.value = profile.author
                    _meta.value = profile.meta
                    _isSelf.value = profile.isSelf
                    _hasLoaded.value = true
                },
                { LoggingUtilsImpl.logHandledException(it) }
            )
            _isLoading.value = false
        }
    }

    /**
     * Follows the commenter, or stops following (when the reader does): the counts change once
     * the service has taken it.
     */
    fun follow() {
        val userId = profileAuthor?.id ?: return
        val current = _meta.value ?: return
        val follow = !current.isFollowing
        viewModelScope.launch {
            canvass.setFollowing(userId, follow).fold(
                {
                    val meta = _meta.value ?: current
                    if (meta.isFollowing != follow) _meta.value = UserProfileMeta(
                        follow, meta.totalCommentCount, meta.upVoteReceived,
                        meta.followerCount + if (follow) 1 else -1, meta.followeeCount
                    )
                },
                { LoggingUtilsImpl.logHandledException(it) }
            )
        }
    }

    /**
     * The reader has no signed-in user (any more): the profile is not the reader's own and shows
     * no follow by the reader (its counts stay), until a refresh after a sign-in reloads it.
     */
    fun login() {
        _isSelf.value = false
        _meta.value?.let {
            if (it.isFollowing) {
                _meta.value = UserProfileMeta(false, it.totalCommentCount, it.upVoteReceived, it.followerCount, it.followeeCount)
            }
        }
    }

    /** Makes the profile's model for the params under [cacheKey]. */
    class Factory(private val canvass: Canvass, private val cacheKey: String?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UserProfileViewModel(canvass, cacheKey) as T
    }
}
