package landaZo.common.api.callbacks

import landaZo.common.api.model.CreateCommentInfo
import landaZo.common.api.model.EditCommentInfo
import landaZo.common.api.model.ReplyCommentInfo

/**
 * This sealed class defines different types of callbacks that can be invoked
 * by the SDK components. Each nested class represents a specific action or
 * event that can occur within the SDK, allowing the SDK to communicate actions
 * back to the host application or another client defined by the type of callback.
 */
sealed class OWViewActionCallbackType {

    /**
     * Represents the callback type for registering a tap on an advertisement.
     *
     * @property url The URL associated with the ad that has been tapped.
     */
    data class AdTapped(val url: String) : OWViewActionCallbackType()

    /**
     * Represents the callback type for when the Close button in an advertisement is pressed,
     * indicating that the user intends to dismiss or close the advertisement.
     */
    data object AdClosed : OWViewActionCallbackType()

    /**
     * The callback type for opening the sign in screen
     */
    data object SignUpToPostClicked : OWViewActionCallbackType()
    /**
     * Represents the callback type for triggering the opening of a user profile in a publisher's context.
     *
     * @property userId The unique identifier of the user whose profile is to be opened.
     */
    data class OpenPublisherProfile(val userId: String) : OWViewActionCallbackType()

    /**
     * Represents the callback type for initiating the conversation view in the SDK.
     *
     * @property messageCount The total number of messages in the conversation.
     * A nullable Int representing how many messages are in this conversation.
     *
     * @property commentId Optional An optional parameter representing the specific comment ID
     * in the conversation.
     */
    data class ContentPressed(val messageCount: Int?, val commentId: String? = null) : OWViewActionCallbackType()

    /**
     * Represents the callback type for when the "Show More Comments" button is pressed.
     * This indicates a user action to view additional comments in the conversation.
     */
    data object ShowMoreCommentsPressed : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed community questions link
     */
    data object CommunityQuestionsPressed : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed community guidelines link
     */
    data class CommunityGuidelinesPressed(val url: String) : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed post comment button
     */
    data object PostCommentPressed : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed close conversation
     */
    data object CloseConversationPressed : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed write comment text input
     */
    data class WriteCommentPressed(val createCommentInfo: CreateCommentInfo) : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed edit comment button
     */
    data class EditCommentPressed(val editCommentInfo: EditCommentInfo) : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed write reply button
     */
    data class WriteReplyPressed(val replyCommentInfo: ReplyCommentInfo): OWViewActionCallbackType()

    /**
     * The callback type for when user pressed open report reasons screen
     */
    data class OpenReportReasons(val messageId: String, val parentId: String): OWViewActionCallbackType()

    /**
     * The callback type for when user pressed close report reasons screen
     */
    data object CloseReportReasons : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed article header button
     */
    data object ArticleHeaderPressed : OWViewActionCallbackType()

    /**
     * The callback type for when user pressed comment creation screen dismiss button
     */
    data object CommentCreationDismissed: OWViewActionCallbackType()
}
