/*
 * Loads one page of a conversation from the remote repository, adjusts it and writes it to the
 * local comment cache. execute clears cached comments for a fresh top-level page and picks the
 * sort: the caller's choice, then the config, then BEST. It then builds the read request and
 * fetches the page. On newest-first pages, the caller's comment is placed on top and the current
 * user's display name is updated. Reported flags are then set, the SSO key is saved, comments are
 * stored through one of three repository paths, and new-message markers are cleared for a fresh
 * top-level page.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.OWConversationSortSettings
import landaZo.core.data.remote.model.requests.ReadConversationRequest
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.repository.ConversationRepository
import landaZo.core.data.repository.UserRepository
import landaZo.core.domain.appenum.FilterTabType
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.ExtractData
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config

internal class GetConversationUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val commentRepository: CommentRepository,
    private val getConfigUseCase: GetConfigUseCase,
    private val userRepository: UserRepository
) : BaseUseCase<GetConversationUseCase.InParams, GetConversationUseCase.OutParams>() {

    override suspend fun execute(params: InParams): OutParams {
        // Only the first page of top-level comments resets the cache; later pages and reply loads
        // (non-null parentId) add to what is already stored.
        if (params.offset == 0 && params.parentId == null) {
            commentRepository.clearCachedComments(
                postId = params.postId,
                isThread = params.isThread
            )
        }
        // If getConfig returns an Error, it is thrown rather than replaced by BEST. BEST applies
        // only when the config succeeds but has no init or sortBy.
        val sortOption = params.sortOption ?: getSortTypeFromConfig(params.postId) ?: OWConversationSortOption.BEST

        val request = ReadConversationRequest(
            offset = params.offset,
            count = params.count,
            childCount = params.childCount,
            sortOption = sortOption,
            parentId = params.parentId,
            messageId = params.messageId,
            extractData = params.extractData,
            depth = params.depth,
            source = params.selectedTabType?.id
        )

        val conversation = conversationRepository.readConversation(params.postId, request)

        // Runs only when the sort is NEWEST and a comment was passed in.
        if ((conversation.commentsIds.isNotEmpty() || params.comment != null) && sortOption == OWConversationSortOption.NEWEST && params.comment != null) {
            // Put the given comment on top when it is missing from the newest-first page
            if (conversation.commentsIds.none { it == params.comment.id }) {
                // The count is raised by one so the total matches the extra id. For example, 10
                // messages become 11 after insertion.
                conversation.messagesCount = conversation.messagesCount + 1
                conversation.commentsIds.add(0, params.comment.id)
                conversation.commentsMapper[params.comment.id] = params.comment
            }

            // A null or empty display name leaves the users map untouched.
            params.comment.commentUser?.displayName?.let { displayName ->
                if (displayName.isNotEmpty()) {
                    // Copies the current user's stored entry with the new name. If there is no
                    // such entry, the comment's own user is used unchanged.
                    val updatedUser = conversation.users[conversation.currentUser?.id]?.copy(
                        displayName = displayName
                    )
                        ?: params.comment.commentUser
                    // Without a current user id, nothing is written.
                    conversation.currentUser?.id?.let { id ->
                        updatedUser?.let { user ->
                            conversation.users[id] = user
                        }
                    }
                }
            }
        }

        // Overwrites isReported on every mapped comment, including an inserted one, based on
        // membership in reportedComments.
        conversation.commentsMapper.forEach { (_, comment) ->
            comment.apply {
                isReported = conversation.reportedComments.contains(id)
            }
        }

        conversation.currentUser?.ssoPrimaryKey?.let { userRepository.saveUserSSOKey(it) }
        saveCommentsLocally(params, sortOption, conversation)
        // Markers are cleared only after the save, and under the same first-page, top-level
        // condition as the cache reset.
        if (params.offset == 0 && params.parentId == null) {
            commentRepository.clearNewMessages(
                postId = params.postId,
                isThread = params.isThread
            )
        }
        // The user and extractData both come from the fetched conversation, not from params.
        return OutParams(conversation, conversation.currentUser, conversation.extractData)
    }

    private suspend fun getSortTypeFromConfig(postId: String): OWConversationSortOption? {
        // Casts the success payload to Config and returns null when init or sortBy is absent.
        return when (val response = getConfigUseCase.getConfig(postId)) {
            is LandaZoResponse.Success -> {
                (response.data as Config).init?.sortBy
            }
            is LandaZoResponse.Error -> throw response.error
        }
    }

    private suspend fun saveCommentsLocally(
        params: InParams,
        sortOption: OWConversationSortOption,
        conversation: Conversation
    ) {
        // Falls back to the default filter tab when none is selected. The replies path does not
        // use these settings.
        val settings = OWConversationSortSettings(
            filterTabType = params.selectedTabType ?: Tab.ConversationFilter.DEFAULT_TAB.type,
            sortOption = sortOption
        )

        // A non-empty parentId goes to updateRepliesData. Otherwise, needMarkNewMessages chooses
        // markCommentsAsNewAndUpdate, and if it is false, updateCommentsData runs. For example,
        // parentId "" with the flag true marks comments as new.
        if (!params.parentId.isNullOrEmpty() || params.needMarkNewMessages) {
            if (!params.parentId.isNullOrEmpty() || !params.needMarkNewMessages) {
                commentRepository.updateRepliesData(
                    conversation = conversation,
                    isThread = params.isThread
                )
            } else {
                commentRepository.markCommentsAsNewAndUpdate(
                    conversation,
                    settings
                )
            }
        } else {
            commentRepository.updateCommentsData(
                conversation = conversation,
                sortSettings = settings,
                isThread = params.isThread
            )
        }
    }

    /**
     * A page defaults to 16 comments at depth 2. isThread and selectedTabType have no defaults and
     * must be supplied.
     */
    data class InParams(
        val postId: String,
        val offset: Int = 0,
        val extractData: Boolean = false,
        val sortOption: OWConversationSortOption? = null,
        val parentId: String? = null,
        val messageId: String? = null,
        val count: Int = 16,
        val childCount: Int? = null,
        val comment: Comment? = null,
        val depth: Int = 2,
        val needMarkNewMessages: Boolean = false,
        val isThread: Boolean,
        val selectedTabType: FilterTabType?
    )

    class OutParams(
        val conversation: Conversation,
        val user: User?,
        val extractData: ExtractData?
    )
}
