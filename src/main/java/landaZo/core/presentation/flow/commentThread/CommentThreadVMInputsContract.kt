/*
 * Declares what a comment thread view model accepts: everything from the base conversation inputs
 * plus one onUIEvent entry point that takes a CommentThreadUIEvent. CommentThreadVMContract
 * exposes an implementation of it as inputs, so callers reach it as inputs.onUIEvent(...). This is
 * the same shape the comment creation observers use when they send OnCloseAction.
 */
package landaZo.core.presentation.flow.commentThread

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import landaZo.common.api.model.OWViewSourceType
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.model.Comment
import landaZo.core.domain.usecase.ActivateRealtimeUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.DeleteCommentUseCase
import landaZo.core.domain.usecase.FlowActionCallbackUseCase
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase
import landaZo.core.domain.usecase.GetConversationUseCase
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData
import landaZo.core.domain.usecase.GetShareLinkUseCase
import landaZo.core.domain.usecase.GetUserIdUseCase
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase
import landaZo.core.domain.usecase.LoginPromptUseCase
import landaZo.core.domain.usecase.MuteCommentUseCase
import landaZo.core.domain.usecase.RankCommentUseCase
import landaZo.core.domain.usecase.ReportCommentUseCase
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase
import landaZo.core.domain.usecase.ShouldShowBannersUseCase
import landaZo.core.domain.usecase.SingleUseTokenUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.UpdateExtractDataUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.presentation.base.BaseConversationVMInputsContract
import landaZo.core.presentation.base.BaseConversationViewModel
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.flow.conversation.ConversationUIHelper
import landaZo.core.utils.CommentLabelsService
import landaZo.core.utils.CommentStyleParser
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.WebSDKProvider

/**
 * Being internal, it can be implemented and called only within this module, and any implementation
 * must supply the inherited base conversation inputs as well as onUIEvent.
 */
internal interface CommentThreadVMInputsContract : BaseConversationVMInputsContract {
    /**
     * Each user action arrives as one CommentThreadUIEvent value rather than through a separate
     * method, so a new action can be added as a new event value without changing this interface.
     */
    fun onUIEvent(uiEvent: CommentThreadUIEvent)
}
