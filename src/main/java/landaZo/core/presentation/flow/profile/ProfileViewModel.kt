/*
 * Drives a user profile screen. It loads the viewed profile, the signed-in viewer and that
 * profile's posts through use cases, then turns the results into many single-purpose LiveData
 * streams that the view observes to fill, show or hide widgets. Control starts at
 * loadInitialState, which stores the profile's user id. Later follow, unfollow and paging calls
 * send that id, so it must run first. Follow state is flipped locally before the network call, and
 * unsuccessful responses mostly become null or an empty list.
 */
package landaZo.core.presentation.flow.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.R
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.Post
import landaZo.core.domain.model.Profile
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.usecase.FollowUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetPostsUseCase
import landaZo.core.domain.usecase.GetProfileUseCase
import landaZo.core.domain.usecase.GetUserUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.domain.usecase.UnFollowUseCase
import landaZo.core.presentation.base.BaseViewModel
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider

/**
 * The first five dependencies go straight to BaseViewModel; getConfigUseCase and resourceProvider
 * are also kept as fields for use here.
 */
internal class ProfileViewModel @Inject constructor(
    sharedPreferencesProvider: SharedPreferencesProvider,
    authorizationRepository: AuthorizationRepository,
    dispatchers: DispatchersProvider,
    private val getConfigUseCase: GetConfigUseCase,
    private val eventUseCase: SendEventUseCase,
    private val resourceProvider: ResourceProvider,
    private val getProfileUseCase: GetProfileUseCase,
    private val formatHelper: FormatHelper,
    private val followUseCase: FollowUseCase,
    private val unFollowUseCase: UnFollowUseCase,
    private val getPostsUseCase: GetPostsUseCase,
    private val getUserUseCase: GetUserUseCase
) : BaseViewModel(
    sharedPreferencesProvider,
    authorizationRepository,
    dispatchers,
    getConfigUseCase,
    resourceProvider
) {
    /**
     * Follow means a click will follow the profile; Followed means a click will unfollow. Only
     * updateFollowState assigns followState.
     */
    private enum class FollowState {
        Follow,
        Followed
    }

    /**
     * While true, onReachingLastPostInTheList starts no new page request.
     */
    private var isLoading = false
    /**
     * Stays empty until loadInitialState gets a non-null id, and fetchPosts and both follow calls
     * send whatever it holds.
     */
    private var profileUserId = ""
    /**
     * Remembers the last scroll branch taken, so each show or hide signal is posted once per
     * transition rather than on every offset.
     */
    private var isAppBarExpanded = true
    private var followState: FollowState = FollowState.Follow

    /**
     * Unit-typed streams are pure signals whose arrival triggers a show or hide. The Int streams
     * carry the color used to paint a button. postValue is used throughout so values can be set
     * off the main thread.
     */
    private val hidePostsShadow = MutableLiveData<Unit>()
    private val showPostsShadow = MutableLiveData<Unit>()
    private val showToolbarTitle = MutableLiveData<Unit>()
    private val hideToolbarTitle = MutableLiveData<Unit>()
    private val hideFollowButton = MutableLiveData<Unit>()
    private val showFollowButton = MutableLiveData<Int>()
    private val showFollowingButton = MutableLiveData<Int>()
    private val showFollowingText = MutableLiveData<Unit>()
    private val hideFollowingText = MutableLiveData<Unit>()
    private val hidePosts = MutableLiveData<Unit>()
    private val navigateToProfile = MutableLiveData<String>()
    private val showPrivateProfile = MutableLiveData<Unit>()
    private val showCustomMessage = MutableLiveData<Unit>()
    private val showLoadingBar = MutableLiveData<Unit>()
    private val showUserIcon = MutableLiveData<Unit>()
    private val showUserIconLoading = MutableLiveData<Unit>()
    private val hideUserIconLoading = MutableLiveData<Unit>()
    private val hideLoadingBar = MutableLiveData<Unit>()
    private val showOnlineIndicator = MutableLiveData<Unit>()
    private val hideOnlineIndicator = MutableLiveData<Unit>()
    private val hideLikes = MutableLiveData<Unit>()
    private val hideLikesAndPosts = MutableLiveData<Unit>()
    private val hideBadge = MutableLiveData<Unit>()
    private val showNoPosts = MutableLiveData<Unit>()
    private val showLogoutPopup = MutableLiveData<Unit>()
    private val closeScreen = MutableLiveData<Unit>()
    private val userName = MutableLiveData<String>()
    private val badgeText = MutableLiveData<String>()
    private val postsCount = MutableLiveData<String>()
    private val postsCountText = MutableLiveData<String>()
    private val likesCount = MutableLiveData<String>()
    private val imageId = MutableLiveData<String>()
    private val customMessage = MutableLiveData<String>()
    private val noPosts = MutableLiveData<String>()
    private val privateProfileMessage = MutableLiveData<String>()
    private val posts = MutableLiveData<List<Post>>()

    val badgeTextLiveData: LiveData<String> get() = badgeText

    val closeScreenLiveData: LiveData<Unit> get() = closeScreen

    val customMessageLiveData: LiveData<String> get() = customMessage

    val hideBadgeLiveData: LiveData<Unit> get() = hideBadge

    val hideFollowButtonLiveData: LiveData<Unit> get() = hideFollowButton

    val hideFollowingTextLiveData: LiveData<Unit> get() = hideFollowingText

    val hideLikesAndPostsLiveData: LiveData<Unit> get() = hideLikesAndPosts

    val hideLikesLiveData: LiveData<Unit> get() = hideLikes

    val hideLoadingBarLiveData: LiveData<Unit> get() = hideLoadingBar

    val hideOnlineIndicatorLiveData: LiveData<Unit> get() = hideOnlineIndicator

    val hidePostsLiveData: LiveData<Unit> get() = hidePosts

    val hidePostsShadowLiveData: LiveData<Unit> get() = hidePostsShadow

    val hideToolbarTitleLiveData: LiveData<Unit> get() = hideToolbarTitle

    val hideUserIconLoadingLiveData: LiveData<Unit> get() = hideUserIconLoading

    val imageIdLiveData: LiveData<String> get() = imageId

    val likesCountLiveData: LiveData<String> get() = likesCount

    val navigateToProfileLiveData: LiveData<String> get() = navigateToProfile

    val noPostsLiveData: LiveData<String> get() = noPosts

    val postsCountLiveData: LiveData<String> get() = postsCount

    val postsCountTextLiveData: LiveData<String> get() = postsCountText

    val postsLiveData: LiveData<List<Post>> get() = posts

    val privateProfileMessageLiveData: LiveData<String> get() = privateProfileMessage

    val showCustomMessageLiveData: LiveData<Unit> get() = showCustomMessage

    val showFollowButtonLiveData: LiveData<Int> get() = showFollowButton

    val showFollowingButtonLiveData: LiveData<Int> get() = showFollowingButton

    val showFollowingTextLiveData: LiveData<Unit> get() = showFollowingText

    val showLoadingBarLiveData: LiveData<Unit> get() = showLoadingBar

    val showLogoutPopupLiveData: LiveData<Unit> get() = showLogoutPopup

    val showNoPostsLiveData: LiveData<Unit> get() = showNoPosts

    val showOnlineIndicatorLiveData: LiveData<Unit> get() = showOnlineIndicator

    val showPostsShadowLiveData: LiveData<Unit> get() = showPostsShadow

    val showPrivateProfileLiveData: LiveData<Unit> get() = showPrivateProfile

    val showToolbarTitleLiveData: LiveData<Unit> get() = showToolbarTitle

    val showUserIconLiveData: LiveData<Unit> get() = showUserIcon

    val showUserIconLoadingLiveData: LiveData<Unit> get() = showUserIconLoading

    val userNameLiveData: LiveData<String> get() = userName

    /**
     * Any non-Success response gives null, which callers treat as nothing to do.
     */
    private suspend fun fetchUser(): User? {
        val result = getUserUseCase.execute(postId = currentPostId)

        return if (result is LandaZoResponse.Success) {
            result.data
        } else {
            null
        }
    }

    /**
     * An unsuccessful response gives null, and loadInitialState then posts none of the profile
     * fields.
     */
    private suspend fun fetchProfile(profileUserId: String): Profile? {
        val response = getProfileUseCase.execute(GetProfileUseCase.InParams(currentPostId, profileUserId))

        return if (response is LandaZoResponse.Success) {
            response.data
        } else {
            null
        }
    }

    /**
     * Returns the first page of the profile user's posts, or an empty list on failure so the view
     * still receives a list.
     */
    private suspend fun fetchPosts(): List<Post> {
        val response = getPostsUseCase.getPosts(
            GetPostsUseCase.InParams(
                postId = currentPostId,
                userId = profileUserId
            )
        )

        return if (response is LandaZoResponse.Success) {
            response.data
        } else {
            ArrayList()
        }
    }

    /**
     * loadNext takes only the post id, so which page comes next is kept by getPostsUseCase.
     * Failure gives an empty list.
     */
    private suspend fun loadMorePosts(): List<Post> {
        val response = getPostsUseCase.loadNext(postId = currentPostId)

        return if (response is LandaZoResponse.Success) {
            response.data
        } else {
            ArrayList()
        }
    }

    /**
     * A null userId makes this a no-op. Otherwise it stores the id and starts three separate
     * execute blocks: the analytics event, the viewer check, and the profile load that fills the
     * rest of the screen.
     */
    fun loadInitialState(userId: String?) {
        userId?.let {
            profileUserId = userId
            execute {
                eventUseCase.sendEvent(AnalyticEventType.USER_PROFILE_VIEWED, SendEventUseCase.InParam(postId = currentPostId, componentName = AnalyticSourceType.NONE, userId = profileUserId))
            }
            execute {
                // Example: a registered viewer on their own profile gets the icon and no follow
                // button. A guest on another profile gets no icon and no follow button.
                fetchUser()?.let { user ->
                    if (user.id == profileUserId && user.registered) {
                        showUserIcon.postValue(Unit) // the user icon is shown only on the registered user's own profile
                    }
                    // no following oneself, and guests cannot follow
                    if (user.id == profileUserId || !user.registered) {
                        hideFollowButton.postValue(Unit)
                    }
                }
            }

            execute {
                // An Error is rethrown, which ends this block before any profile field is posted.
                val config: Config = when (val cfg = getConfigUseCase.getExistConfig()) {
                    is LandaZoResponse.Success<Config> -> cfg.data
                    is LandaZoResponse.Error -> throw cfg.error
                }
                fetchProfile(profileUserId)?.let { profile ->
                    val brandColor = getBrandColorFromConfig(config.init?.brandColor)
                    val color = getBrandColorOrDefaultColor(brandColor)

                    userName.postValue(profile.name)
                    imageId.postValue(profile.imageId)
                    if (profile.online) {
                        showOnlineIndicator.postValue(Unit)
                    } else {
                        hideOnlineIndicator.postValue(Unit)
                    }
                    val name = profile.name
                    // A private profile hides the posts list and shows a message naming the user;
                    // the posts fetch at the end is skipped for it.
                    if (profile.`private`) {
                        privateProfileMessage.postValue(resourceProvider.getString(R.string.landazo_core_profile_private_mode, name))
                        hidePosts.postValue(Unit)
                        showPrivateProfile.postValue(Unit)
                    }
                    when {
                        // Checked from the highest threshold down, so the first match wins. Score
                        // 1700 gives leader, 1200 contributor, 600 influencer, and 499 hides the
                        // badge.
                        profile.score >= 1500 -> badgeText.postValue(resourceProvider.getString(R.string.landazo_core_leader))
                        profile.score >= 1000 -> badgeText.postValue(resourceProvider.getString(R.string.landazo_core_contributor))
                        profile.score >= 500 -> badgeText.postValue(resourceProvider.getString(R.string.landazo_core_influencer))
                        else -> hideBadge.postValue(Unit)
                    }

                    // The count is formatted once and used for both the number and the sticky
                    // text. With no posts the row is hidden, and the invitation is shown only for
                    // a public profile, since a private one already shows its own message.
                    if (profile.postsCount > 0) {
                        val formatted = formatHelper.roundedMetricPrefixFormat(profile.postsCount, 0)
                        postsCount.postValue(formatted)
                        postsCountText.postValue(resourceProvider.getString(R.string.landazo_core_posts_sticky, formatted))
                    } else {
                        hideLikesAndPosts.postValue(Unit)
                        if (!profile.`private`) {
                            noPosts.postValue(resourceProvider.getString(R.string.landazo_core_write_first_comment, name))
                            showNoPosts.postValue(Unit)
                        }
                    }

                    if (profile.likesCount > 0) {
                        likesCount.postValue(formatHelper.roundedMetricPrefixFormat(profile.likesCount, 0))
                    } else {
                        hideLikes.postValue(Unit)
                    }

                    // Only a registered profile gets a follow button, starting in the state
                    // matching profile.followed. A guest profile hides it and shows a guest
                    // message instead.
                    if (profile.registered) {
                        if (profile.followed) {
                            updateFollowState(FollowState.Followed, color)
                        } else {
                            updateFollowState(FollowState.Follow, color)
                        }
                    } else {
                        hideFollowButton.postValue(Unit)
                        customMessage.postValue(resourceProvider.getString(R.string.landazo_core_is_a_guest_user, profile.name))
                        showCustomMessage.postValue(Unit)
                    }

                    // Runs in a nested block, started only after all the fields above are posted.
                    if (!profile.`private` && profile.postsCount > 0) {
                        execute {
                            posts.postValue(fetchPosts())
                        }
                    }
                }
            }
        }
    }

    /**
     * verticalOffset runs from 0 when fully expanded to minus totalScrollRange when fully
     * collapsed, so the sum is zero only at the collapsed end. Example with range 300: offset -300
     * posts show title and shadow if the flag was false, then sets it. Offset -120 with the flag
     * set posts the hide signals and clears it.
     */
    fun onAppBarScrollChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (appBarLayout.totalScrollRange + verticalOffset == 0) {
            if (!isAppBarExpanded) {
                showToolbarTitle.postValue(Unit)
                showPostsShadow.postValue(Unit)
            }
            isAppBarExpanded = true
        } else if (isAppBarExpanded) {
            hideToolbarTitle.postValue(Unit)
            hidePostsShadow.postValue(Unit)
            isAppBarExpanded = false
        }
    }

    /**
     * The button flips before the request so the UI responds at once, and the request's result is
     * not read here. The color is the value in brandColorLiveData, or the dark sky blue resource
     * if that is null.
     */
    fun onFollowButtonClicked() {
        when (followState) {
            FollowState.Follow -> {
                execute {
                    eventUseCase.sendEvent(AnalyticEventType.USER_PROFILE_FOLLOW_CLICKED, SendEventUseCase.InParam(postId = currentPostId, componentName = AnalyticSourceType.NONE, userId = profileUserId))
                }
                updateFollowState(FollowState.Followed, brandColorLiveData.value ?: resourceProvider.getColor(R.color.landazo_core_dark_sky_blue))
                showFollowingText.postValue(Unit)

                execute {
                    followUseCase.execute(FollowUseCase.InParams(currentPostId, profileUserId))
                }
            }
            FollowState.Followed -> {
                execute {
                    eventUseCase.sendEvent(AnalyticEventType.USER_PROFILE_UNFOLLOW_CLICKED, SendEventUseCase.InParam(postId = currentPostId, componentName = AnalyticSourceType.NONE, userId = profileUserId))
                }
                updateFollowState(FollowState.Follow, brandColorLiveData.value ?: resourceProvider.getColor(R.color.landazo_core_dark_sky_blue))
                hideFollowingText.postValue(Unit)
                execute {
                    unFollowUseCase.execute(UnFollowUseCase.InParams(currentPostId, profileUserId))
                }
            }
        }
    }

    fun onUserIconClicked() {
        showLogoutPopup.postValue(Unit)
    }

    /**
     * Shows loading on the icon first. On failure the loading is hidden again.
     */
    fun onLogoutClicked() {
        showUserIconLoading.postValue(Unit)
        execute { // the screen is closed when logout succeeds
            val result = logoutUseCase.execute(currentPostId)
            if (result is LandaZoResponse.Success) {
                closeScreen.postValue(Unit)
            } else {
                hideUserIconLoading.postValue(Unit)
            }
        }
    }

    /**
     * The loading bar is hidden and the flag cleared before the new page is posted. A failed load
     * posts an empty list.
     */
    fun onReachingLastPostInTheList() {
        if (!isLoading) {
            execute {
                isLoading = true
                showLoadingBar.postValue(Unit)
                val loadMorePosts = loadMorePosts()
                isLoading = false
                hideLoadingBar.postValue(Unit)
                posts.postValue(loadMorePosts)
            }
        }
    }

    /**
     * Navigates with the signed-in viewer's own id, not profileUserId. Nothing happens if that
     * lookup fails.
     */
    fun onProfileTextClicked() {
        execute {
            fetchUser()?.let { user ->
                navigateToProfile.postValue(user.id)
            }
        }
    }

    /**
     * Each state posts the color to its own stream, so the view gets either the follow or the
     * following button. The following text is left to onFollowButtonClicked.
     */
    private fun updateFollowState(state: FollowState, brandColor: Int) {
        followState = when (state) {
            FollowState.Follow -> {
                showFollowButton.postValue(brandColor)
                FollowState.Follow
            }
            FollowState.Followed -> {
                showFollowingButton.postValue(brandColor)
                FollowState.Followed
            }
        }
    }
}
