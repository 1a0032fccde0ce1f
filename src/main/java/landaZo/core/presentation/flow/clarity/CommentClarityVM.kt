/*
 * Drives the screen that explains a comment's status and, when allowed, offers an appeal.
 * onInitializationCompleted copies the comment's ids and status from the arguments, then starts
 * two IO coroutines. One reads a community guidelines URL from the conversation config. The other
 * chains login status, the locally stored comment, and the eligibility and appeal-options queries
 * into one flow, and AppealStatusCollector turns its results into appealStatusSource updates. Both
 * status sources reach the UI only after initialization, paired with the init arguments, and
 * onUIEvent navigates back, to the guidelines page or to the appeal reason screen.
 */
package landaZo.core.presentation.flow.clarity

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import landaZo.common.internal.model.LoginStatus
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.communityGuidelinesHtmlString
import landaZo.core.domain.usecase.GetCommentLocallyUseCase
import landaZo.core.domain.usecase.appeal.GetAppealOptionsUseCase
import landaZo.core.domain.usecase.appeal.IsEligibleToAppealUseCase
import landaZo.core.presentation.base.BaseFragmentViewModel
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.flow.clarity.appeal.AppealStatus
import landaZo.core.presentation.flow.clarity.events.ClarityUIEvent
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.sample.usecase.UseCaseResponse
import landaZo.core.utils.extractHtml
import landaZo.core.utils.logger.OWLogger

@Suppress("ComplexCondition")
internal class CommentClarityVM @Inject constructor(
    private val isEligibleToAppealUseCase: IsEligibleToAppealUseCase,
    private val getCommentLocallyUseCase: GetCommentLocallyUseCase,
    private val getAppealOptionsUseCase: GetAppealOptionsUseCase,
    private val authorizationRepository: AuthorizationRepository
) : BaseFragmentViewModel<CommentClarityFragment.Arguments>(authorizationRepository),
    CommentClarityVMOutputsContract,
    CommentClarityVMInputsContract,
    CommentClarityVMContract {

    /**
     * Set in onInitializationCompleted and read by the eligibility query, so that query must not
     * be built before initialization.
     */
    private lateinit var commentId: String
    /**
     * Written by AppealStatusCollector on each successful result and passed to the appeal screen
     * on OnAppealTextClicked. It is empty when the comment is not eligible.
     */
    internal lateinit var appealReasons: List<ReportReason>
    /**
     * Stays empty unless the config fetch succeeds with a guidelines title. While it is empty, the
     * guidelines click does nothing.
     */
    private var communityGuidelinesUrl: String = ""
    private lateinit var commentStatus: CommentStatus

    /**
     * The view model serves as both its own inputs contract and its own outputs contract.
     */
    override var inputs: CommentClarityVMInputsContract = this
    override var outputs: CommentClarityVMOutputsContract = this

    private val commentStatusSource = MutableStateFlow(CommentStatus.UNKNOWN)
    internal val appealStatusSource = MutableStateFlow<AppealStatus>(AppealStatus.None)

    /**
     * combine needs a value from both sources, so nothing is emitted until the initialization
     * LiveData holds one. After that, each status change re-emits paired with the latest init
     * arguments.
     */
    override val commentStatusStateFlow =
        commentStatusSource.asStateFlow()
            .combine(
                onInitializationCompletedLiveData.asFlow()
            ) { status, initArgs -> initArgs to status }
    override val appealStatusStateFlow =
        appealStatusSource.asStateFlow().combine(
            onInitializationCompletedLiveData
                .asFlow()
        ) { status, initArgs -> initArgs to status }

    /**
     * Appeals count as disabled on any error response, or when the config has no conversation
     * section or no appeal flag.
     */
    private suspend fun isAllowedToAppealInConfig() =
        when (val response = getConfigUseCase.getConfig(postId)) {
            is LandaZoResponse.Success ->
                response.data.conversationConfig?.isAppealEnabled
                    ?: false
            else -> false
        }

    private suspend fun isEligibleToAppealWithAppealOptionsAvailableFlow():
        Flow<UseCaseResponse<List<ReportReason>?>> {
        val eligibleFlow =
            isEligibleToAppealUseCase.execute(
                IsEligibleToAppealUseCase.InParams(
                    postId = postId,
                    commentId = commentId
                )
            )
        val appealOptionsFlow =
            getAppealOptionsUseCase.execute(
                GetAppealOptionsUseCase.InParams(postId = postId)
            )
        // combine re-emits on every update from either flow, using the latest value of each. For
        // example, eligible Success(true) with options Success(list) gives Success(list). Eligible
        // Success(false) with options Success gives Success(null). Eligible Success(true) with
        // options Loading gives Loading. Eligible Success(false) with options Failure gives
        // Failure, because neither side is loading.
        return eligibleFlow.combine(appealOptionsFlow) { eligibleResult, appealOptionsResult ->
            if (eligibleResult is UseCaseResponse.Success &&
                appealOptionsResult is UseCaseResponse.Success
            ) {
                if (eligibleResult.result) {
                    UseCaseResponse.Success(appealOptionsResult.result)
                } else {
                    UseCaseResponse.Success(null)
                }
            } else if (
                eligibleResult is UseCaseResponse.Loading || appealOptionsResult is UseCaseResponse.Loading
            ) {
                UseCaseResponse.Loading
            } else {
                UseCaseResponse.Failure()
            }
        }
    }

    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        // These assignments must run before the coroutines below, which read postId and commentId.
        commentStatus = args.commentStatus
        conversationOptions = args.conversationOptions
        commentId = args.commentId
        postId = args.postId

        commentStatusSource.value = commentStatus

        // Runs independently of the appeal pipeline, and the two coroutines may finish in either
        // order.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = getConfigUseCase.getConfig(postId)) {
                is LandaZoResponse.Success -> {
                    response.data.conversationConfig?.let { conversationConfig ->
                        conversationConfig.communityGuidelinesTitle?.let { communityGuidelinesTitle ->
                            communityGuidelinesUrl = communityGuidelinesTitle.communityGuidelinesHtmlString.extractHtml() ?: ""
                        }
                    }
                }
                is LandaZoResponse.Error -> OWLogger.i("Community guidelines url not found")
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            var finalFlow: Flow<UseCaseResponse<List<ReportReason>?>>
            // Shown while the config request below suspends, before any appeal data exists.
            appealStatusSource.value = AppealStatus.Loading
            if (isAllowedToAppealInConfig()) {
                val loginFlow = authorizationRepository.observeLoginStatus().asFlow()
                val commentFlow =
                    getCommentLocallyUseCase.execute(GetCommentLocallyUseCase.InParams(postId, commentId))
                val appealDataFlow = isEligibleToAppealWithAppealOptionsAvailableFlow()

                // A LOGOUT status sets None without emitting, and any other status forwards the
                // stored comment's responses. emitAll suspends this collect until commentFlow
                // completes, so a later login status is handled only after that.
                val loginAndComment = flow<UseCaseResponse<Comment>> {
                    loginFlow.collect { loginStatus ->
                        if (loginStatus == LoginStatus.LOGOUT) {
                            appealStatusSource.value = AppealStatus.None
                        } else {
                            emitAll(commentFlow)
                        }
                    }
                }
                finalFlow = flow<UseCaseResponse<List<ReportReason>?>> {
                    loginAndComment.collect { response ->
                        if (response is UseCaseResponse.Success) {
                            val comment = response.result
                            // Only a rejected or blocked comment offers an appeal, and an already
                            // appealed one shows AlreadyAppealed without querying eligibility.
                            if (comment.status != CommentStatus.REJECT && comment.status != CommentStatus.BLOCKED) {
                                appealStatusSource.value = AppealStatus.None
                            } else {
                                when {
                                    comment.hasAppealed() -> appealStatusSource.value = AppealStatus.AlreadyAppealed
                                    else -> emitAll(appealDataFlow)
                                }
                            }
                        } else if (response == UseCaseResponse.Loading) {
                            appealStatusSource.value = AppealStatus.Loading
                        } else if (response is UseCaseResponse.Failure) {
                            // A failed local comment lookup still falls through to the eligibility
                            // and appeal-options query rather than setting an error status.
                            emitAll(appealDataFlow)
                        }
                    }
                }

                // Collection runs on the IO dispatcher inside viewModelScope, so it stops when
                // that scope is cancelled. AppealStatusCollector writes the resulting Available,
                // None, Loading or InternetError status.
                finalFlow.collect(
                    AppealStatusCollector(this@CommentClarityVM)
                )
            } else {
                // With appeals disabled in config, the comment is never fetched and the status
                // stays None.
                appealStatusSource.value = AppealStatus.None
            }
        }
    }

    override fun onLoading() {
    }

    override fun onUIEvent(uiEvent: ClarityUIEvent) {
        // Every UI event is recorded as a breadcrumb before it is handled.
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(
                CommentClarityVM::class.simpleName,
                uiEvent.toString()
            )
        )
        when (uiEvent) {
            ClarityUIEvent.OnCloseButtonClicked -> navigateBack()
            ClarityUIEvent.OnCommunityGuideLinesClicked -> {
                // Clicks are ignored before the config fetch fills the URL, or when it yields
                // none.
                if (communityGuidelinesUrl.isNotEmpty()) {
                    this.navigateTo(
                        NavigationDirection.CommunityGuidelines(
                            CommunityGuidelinesFragment.Arguments(
                                postId = postId,
                                conversationOptions = conversationOptions,
                                url = communityGuidelinesUrl
                            )
                        )
                    )
                }
            }
            ClarityUIEvent.OnAppealTextClicked -> {
                // Opens the report reason screen in commenter-appeal mode for this comment, with
                // the reasons last stored by AppealStatusCollector.
                this.navigateTo(
                    NavigationDirection.ReportReasonSubmit(
                        ReportReasonsArgs(
                            postId = postId,
                            conversationOptions = conversationOptions,
                            reportScreenState = ReportScreenState.CommenterAppeal,
                            messageId = commentId,
                            parentId = null,
                            isThread = false,
                            reportReasons = appealReasons
                        )
                    )
                )
            }
        }
    }
}
