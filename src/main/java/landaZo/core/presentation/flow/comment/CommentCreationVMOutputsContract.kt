/*
 * Declares the read-only side of the composer view model that the screen observes: LiveData for
 * headers, hints, the counter, progress, errors, dialogs, media and the post button, plus a
 * StateFlow of mention suggestions. The view model implements it with MutableLiveData fields and
 * returns itself as outputs, so observers read the same objects it posts to. A few members are
 * plain values or a call rather than streams, and they are read on demand.
 */
package landaZo.core.presentation.flow.comment

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlin.Pair
import kotlin.Unit

import kotlinx.coroutines.flow.StateFlow

import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.common.api.ui.gif.GiphyRating
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.domain.appenum.UserRegistrationState
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.domain.model.User
import landaZo.core.presentation.base.BaseVMOutputsContract
import landaZo.core.presentation.flow.comment.mentions.UserMentionItem
import landaZo.core.utils.LiveEvent

internal interface CommentCreationVMOutputsContract : BaseVMOutputsContract {

    val commentCreatedOrReplyLiveData: LiveData<Comment>
    val shouldDisplayCounterTextLiveData: LiveData<Boolean>
    val lightStyleHeaderVisibilityLiveData: LiveData<Boolean>
    val articleHeaderVisibility: LiveData<Boolean>
    val subHeaderVisibilityLiveData: LiveData<Boolean>
    val counterTextLiveData: LiveData<String>
    val commentHintLiveData: LiveData<String>
    val articleReplyMessageLiveData: LiveData<String>
    val disableImageButtonLiveData: LiveData<Boolean>
    val imageLoadingLiveData: LiveData<Boolean>
    val maxCommentTextLengthLiveData: LiveData<Int>
    val progressLiveData: LiveData<Boolean>
    val editCommentLiveData: LiveData<EditCommentInfo>
    val showDialogLiveData: LiveData<LiveEvent<ConversationDialogData>>
    val showLoginButtonLiveData: LiveData<Boolean>
    val errorRequestFailedLiveData: LiveData<Int>
    val descriptionLiveData: LiveData<String>
    val disableOnlineDotIndicatorLiveData: LiveData<Boolean>
    /**
     * Pairs the user with the registration state derived from that user, recomputed on every user
     * change.
     */
    val userPostLiveData: LiveData<Pair<User, UserRegistrationState>>
    val postButtonStateEnabledLiveData: LiveData<Boolean>
    val updatePostButtonTextLiveData: LiveData<String>
    val showGiphyFragmentLiveData: LiveData<GiphyRating>
    val autoRejectedCommentLiveData: LiveData<Comment?>
    val hideKeyboardLiveData: LiveData<LiveEvent<Unit>>
    val gifButtonVisibility: LiveData<Boolean>
    val articleHeaderData: LiveData<CreateCommentInfo?>
    val giphyProviderLiveData: LiveData<SpotGiphyProvider?>
    /**
     * nickname and commentLabels are plain values read when needed, not observable streams.
     */
    val nickname: String
    val showNicknameLiveData: LiveData<Boolean>
    val commentLabelsConfigLiveData: LiveData<CommentLabelsConfig?>
    val commentLabels: List<String>?
    val initialTextData: LiveData<List<Content>?>
    /**
     * Typed as MutableLiveData, unlike the other outputs, so the observing side can write to it as
     * well.
     */
    val giphyMediaLiveData: MutableLiveData<GiphyMedia?>
    val mentionsFlow: StateFlow<List<UserMentionItem>>

    /**
     * Checks the camera permission for the given activity on each call.
     */
    fun isCameraPermissionGranted(activity: Activity): Boolean
}
