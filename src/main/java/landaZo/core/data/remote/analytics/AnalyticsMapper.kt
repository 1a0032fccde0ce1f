/*
 * Converts analytics data between the remote layer's models in two directions. One direction turns
 * a received AnalyticEvent into the public OWBIAnalyticEvent model. The other builds an
 * AnalyticEventPayload from a SendEventUseCase.InParam. The event conversion reads the comment ids
 * and the three sort fields from the payload once, then picks its result by eventName. Event types
 * with no branch give null. The payload builder is a plain field-by-field copy with no conversion.
 */
package landaZo.core.data.remote.analytics

import landaZo.common.api.model.OWSortOption
import landaZo.common.api.model.analytics.OWBIAnalyticEvent
import landaZo.common.api.model.analytics.OWBIAnalyticEvent.*
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.data.remote.model.analytics.AnalyticEventPayload
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.domain.usecase.SendEventUseCase

/**
 * The result is null for any eventName that the when below does not list, so callers must handle
 * null. Each branch returns either a fixed object or an event built from one or two payload
 * fields. Payload fields that a branch does not use are ignored. commentId and replyToCommentId
 * are passed on exactly as read, including when they are null.
 */
internal fun AnalyticEvent.toBIAnalyticEvent(): OWBIAnalyticEvent? {
    val commentId = payload.commentId
    val replyToCommentId = payload.replyToCommentId

    // Local helper: a null option stays null. Otherwise it calls the toOWSortOption extension that
    // OWConversationSortOption's companion declares, which with(...) brings into scope.
    fun mapSortOption(conversationSortOption: OWConversationSortOption?): OWSortOption? =
        conversationSortOption?.let { sortOption ->
            with(OWConversationSortOption) { sortOption.toOWSortOption() }
        }

    // All three sorts are mapped for every event, though only the SORT_BY branches below read
    // them.
    val currentSort = mapSortOption(payload.currentSort)
    val previousSort = mapSortOption(payload.previousSort)
    val selectedSort = mapSortOption(payload.selectedSort)

    // Example: eventName SORT_BY_CHANGED, with previousSort and selectedSort set in the payload,
    // gives SortByChanged holding both mapped options. eventName COMMENT_MENU_CLICKED gives
    // CommentMenuClicked with only payload.commentId.
    return when (eventName) {
        AnalyticEventType.FULL_CONVERSATION_LOADED -> {
            FullConversationLoaded
        }
        AnalyticEventType.PRE_CONVERSATION_LOADED -> {
            PreConversationLoaded
        }
        AnalyticEventType.FULL_CONVERSATION_VIEWED -> {
            FullConversationViewed
        }
        AnalyticEventType.PRE_CONVERSATION_VIEWED -> {
            PreConversationViewed
        }
        AnalyticEventType.COMMENT_MENU_CLICKED -> {
            CommentMenuClicked(commentId)
        }
        AnalyticEventType.COMMENT_MENU_CLOSED -> {
            CommentMenuClosed(commentId)
        }
        AnalyticEventType.COMMENT_MENU_REPORT_CLICKED -> {
            CommentMenuReportClicked(commentId)
        }
        AnalyticEventType.COMMENT_MENU_DELETE_CLICKED -> {
            CommentMenuDeleteClicked(commentId)
        }
        AnalyticEventType.COMMENT_MENU_CONFIRM_DELETE_CLICKED -> {
            CommentMenuConfirmDeleteClicked(commentId)
        }
        AnalyticEventType.COMMENT_MENU_EDIT_CLICKED -> {
            CommentMenuEditClicked(commentId)
        }
        AnalyticEventType.COMMENT_MENU_MUTE_CLICKED -> {
            CommentMenuMuteClicked(commentId)
        }
        AnalyticEventType.EDIT_COMMENT_CLICKED -> {
            EditCommentClicked(commentId)
        }
        AnalyticEventType.POST_COMMENT_CLICKED -> {
            PostCommentClicked
        }
        AnalyticEventType.POST_REPLY_CLICKED -> {
            // Reply events take replyToCommentId rather than commentId; REPLY_CLICKED below does
            // the same.
            PostReplyClicked(replyToCommentId)
        }
        AnalyticEventType.SIGNUP_TO_POST_CLICKED -> {
            SignUpToPostClicked
        }
        AnalyticEventType.COMMENT_SHARE_CLICKED -> {
            CommentShareClicked(commentId)
        }
        AnalyticEventType.COMMENT_READ_MORE_CLICKED -> {
            CommentReadMoreClicked(commentId)
        }
        AnalyticEventType.COMMENT_RANK_UP_BUTTON_CLICKED -> {
            CommentRankUpButtonClicked(commentId)
        }
        AnalyticEventType.COMMENT_RANK_DOWN_BUTTON_CLICKED -> {
            CommentRankDownButtonClicked(commentId)
        }
        AnalyticEventType.COMMENT_RANK_UP_UNDO_BUTTON_CLICKED -> {
            CommentRankUpUndoButtonClicked(commentId)
        }
        AnalyticEventType.COMMENT_RANK_DOWN_UNDO_BUTTON_CLICKED -> {
            CommentRankDownUndoButtonClicked(commentId)
        }
        AnalyticEventType.LOAD_MORE_COMMENTS -> LoadMoreRepliesClicked(commentId)
        AnalyticEventType.LOAD_MORE_REPLIES_CLICKED -> LoadMoreRepliesClicked(commentId)
        AnalyticEventType.HIDE_MORE_REPLIES_CLICKED -> HideMoreRepliesClicked(commentId)
        // SORT_BY_CLICKED and SORT_BY_CLOSED carry only currentSort. SORT_BY_CHANGED carries the
        // previous and selected options instead.
        AnalyticEventType.SORT_BY_CLICKED -> SortByClicked(currentSort)
        AnalyticEventType.SORT_BY_CLOSED -> SortByClosed(currentSort)
        AnalyticEventType.SORT_BY_CHANGED -> SortByChanged(previousSort, selectedSort)
        AnalyticEventType.USER_PROFILE_CLICKED -> {
            UserProfileClicked
        }
        AnalyticEventType.MY_PROFILE_CLICKED -> {
            // The only branch that reads payload.source.
            MyProfileClicked(source = payload.source)
        }
        AnalyticEventType.CREATE_COMMENT_CTA_CLICKED -> {
            CreateCommentCTAClicked
        }
        AnalyticEventType.REPLY_CLICKED -> {
            ReplyClicked(replyToCommentId = replyToCommentId)
        }
        AnalyticEventType.COMMENT_CREATION_CLOSE_PAGE -> {
            CommentCreationClosePage
        }
        AnalyticEventType.COMMENT_CREATION_LEAVE_PAGE -> {
            CommentCreationLeavePage
        }
        AnalyticEventType.COMMENT_CREATION_CONTINUE_WRITING -> {
            CommentCreationContinueWriting
        }
        AnalyticEventType.LOGIN_PROMPT_CLICKED -> {
            LoginPromptClicked
        }
        AnalyticEventType.COMMENT_VIEWED -> {
            // Of the event types in this when, only the camera-icon types below build a result
            // from no payload data besides the plain objects.
            CommentViewed(commentId = commentId)
        }
        AnalyticEventType.CAMERA_ICON_CLICKED_OPEN -> CameraIconClickedOpen
        AnalyticEventType.CAMERA_ICON_CLICKED_TAKE_PHOTO -> CameraIconClickedTakePhoto
        AnalyticEventType.CAMERA_ICON_CLICKED_CHOOSE_FROM_GALLERY -> CameraIconClickedChooseFromGallery
        AnalyticEventType.CAMERA_ICON_CLICKED_CLOSE -> CameraIconClickedClose
        AnalyticEventType.SHOW_MORE_COMMENTS -> ShowMoreComments
        AnalyticEventType.REPORT_MESSAGE_SUBMIT_SUCCESS -> ReportMessageSubmitSuccess
        AnalyticEventType.SUPER_REPORT_MESSAGE_SUBMIT_SUCCESS -> {
            SuperReportMessageSubmitSuccess
        }
        AnalyticEventType.COMMUNITY_GUIDELINES_LINK_CLICKED -> {
            CommunityGuidelinesLinkClicked
        }
        else -> null
    }
}

/**
 * Passes each InParam field to the payload parameter of the same name, with no mapping or
 * defaults. A null field in the InParam stays null in the payload.
 */
internal fun SendEventUseCase.InParam.toPayload(): AnalyticEventPayload =
    AnalyticEventPayload(
        commentId = commentId,
        replyToCommentId = replyToCommentId,
        userId = userId,
        source = source,
        numberOfComments = numberOfComments,
        paginationOffset = paginationOffset,
        style = style,
        communityGuidelinesStyle = communityGuidelinesStyle,
        communityQuestionsStyle = communityQuestionsStyle,
        spacing = spacing,
        accessoryViewStrategy = accessoryViewStrategy,
        font = font,
        theme = theme,
        sort = sort,
        initialSort = initialSort,
        currentSort = currentSort,
        previousSort = previousSort,
        selectedSort = selectedSort,
        title = title,
        strategy = strategy,
        timeInS = timeInS,
        reactionsId = reactionsId
    )
