/*
 * Read-only outputs of the pre-conversation view model, added to the base conversation outputs.
 * Screen state comes as LiveData, while showing and hiding the web view are Unit signals on
 * SharedFlows.
 */
package landaZo.core.presentation.flow.preconversation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.SharedFlow
import landaZo.common.api.model.settings.conversation.style.OWCommunityGuidelinesStyle
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.common.internal.callbacks.SpotLayoutListener
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.Logo
import landaZo.core.presentation.base.BaseConversationVMOutputsContract

internal interface PreConversationVMOutputsContract : BaseConversationVMOutputsContract {

	val conversationLiveData: LiveData<Conversation>
	val showCustomTabLiveData: LiveData<String>
	val sayControlPlaceholderTextLiveData: LiveData<String>
	val commentsLiveData: LiveData<List<Comment>>
	val moreCommentsBtnVisibilityLiveData: LiveData<Boolean>

	val showAddCommentLiveData: LiveData<Boolean>
	/**
	 * Unit carries no data; only the emission itself tells the observer to act.
	 */
	val showWebViewSharedFlow: SharedFlow<Unit>
	val hideWebViewSharedFlow: SharedFlow<Unit>
	val openWebLogoLiveData: LiveData<Logo?>
	/**
	 * Plain nullable property, not observable, so the caller must read it at the time of use.
	 */
	val spotLayoutListener: SpotLayoutListener?
	val showCommunityQuestionLiveData: LiveData<CommunityQuestionModel?>
	val showCommunityGuidelinesLiveData: LiveData<OWCommunityGuidelinesStyle?>
	val preConversationStyleLiveData: LiveData<OWPreConversationStyle?>
	val showCommentButtonTextLiveData: LiveData<PreConversationButtonLabel?>

}
