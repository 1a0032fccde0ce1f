/*
 * Defines a closed set of analytics events for comment, reply, sorting, reporting and
 * conversation-view actions, with each event as its own subtype of one sealed base. Events that
 * carry no details are data objects, which are single shared instances. Events that carry details
 * are data classes whose fields are all nullable and compared by value. Because the base is
 * sealed, a when over it can be checked for exhaustiveness, so each new subtype must be handled
 * wherever such a when is exhaustive.
 */
package landaZo.common.api.model.analytics

import landaZo.common.api.model.OWSortOption

sealed class OWBIAnalyticEvent {
    /**
     * The commentId may be null, so any code that reads these id fields must cope with a missing
     * id.
     */
    data class LoadMoreRepliesClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class HideMoreRepliesClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data object SignUpToPostClicked : OWBIAnalyticEvent()

    data object LoginPromptClicked : OWBIAnalyticEvent()

    data object CreateCommentCTAClicked : OWBIAnalyticEvent()

    data object CameraIconClickedOpen : OWBIAnalyticEvent()

    data object CameraIconClickedChooseFromGallery : OWBIAnalyticEvent()

    data object CameraIconClickedTakePhoto : OWBIAnalyticEvent()

    data object CameraIconClickedClose : OWBIAnalyticEvent()

    data object PostCommentClicked : OWBIAnalyticEvent()

    data object CommentCreationClosePage : OWBIAnalyticEvent()

    data object CommentCreationContinueWriting : OWBIAnalyticEvent()

    data object CommentCreationLeavePage : OWBIAnalyticEvent()

    /**
     * The source is an unchecked, nullable free-form string.
     */
    data class MyProfileClicked(
        val source: String?,
    ) : OWBIAnalyticEvent()

    data object UserProfileClicked : OWBIAnalyticEvent()

    data object ShowMoreComments : OWBIAnalyticEvent()

    data object CommunityGuidelinesLinkClicked : OWBIAnalyticEvent()

    data class ReplyClicked(
        val replyToCommentId: String?,
    ) : OWBIAnalyticEvent()

    data class EditCommentClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class PostReplyClicked(
        val replyToCommentId: String?,
    ) : OWBIAnalyticEvent()

    /**
     * The currentSort is null when no sort option is supplied.
     */
    data class SortByClicked(
        val currentSort: OWSortOption?,
    ) : OWBIAnalyticEvent()

    data class SortByClosed(
        val currentSort: OWSortOption?,
    ) : OWBIAnalyticEvent()

    /**
     * Nothing here requires previousSort and selectedSort to differ, so SortByChanged(x, x) is a
     * valid value.
     */
    data class SortByChanged(
        val previousSort: OWSortOption?,
        val selectedSort: OWSortOption?,
    ) : OWBIAnalyticEvent()

    data object ReportMessageSubmitSuccess : OWBIAnalyticEvent()

    data object SuperReportMessageSubmitSuccess : OWBIAnalyticEvent()

    data object FullConversationLoaded : OWBIAnalyticEvent()

    data object PreConversationLoaded : OWBIAnalyticEvent()

    data object FullConversationViewed : OWBIAnalyticEvent()

    data object PreConversationViewed : OWBIAnalyticEvent()

    /**
     * Equality is by field value, so two CommentViewed events built with the same id compare
     * equal.
     */
    data class CommentViewed(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentRankUpButtonClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentRankDownButtonClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentRankUpUndoButtonClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentRankDownUndoButtonClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentReadMoreClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentShareClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentMenuClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentMenuClosed(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentMenuDeleteClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentMenuConfirmDeleteClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentMenuEditClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    data class CommentMenuReportClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()

    /**
     * Equality also checks the concrete type, so CommentMenuMuteClicked("1") is not equal to
     * CommentMenuReportClicked("1") even though both hold the same id.
     */
    data class CommentMenuMuteClicked(
        val commentId: String?,
    ) : OWBIAnalyticEvent()
}
