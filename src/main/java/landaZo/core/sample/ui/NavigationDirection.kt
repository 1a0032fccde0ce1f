/*
 * Each subclass wraps one screen's arguments and is Parcelize-generated, so a direction can travel
 * in a Bundle or Intent. Only the two conversation directions are public; the rest are internal to
 * the module.
 */
package landaZo.core.sample.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.presentation.flow.clarity.CommentClarityFragment
import landaZo.core.presentation.flow.clarity.CommunityGuidelinesFragment
import landaZo.core.presentation.flow.comment.CommentCreationArguments
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupFragment
import landaZo.core.presentation.navigation.args.ConversationArguments

/** Where a screen asks the navigation to go next, with the arguments of that screen. */
sealed class NavigationDirection : Parcelable {

    /** The conversation in a screen of its own. */
    @Parcelize
    data class ConversationIntent(val args: ConversationArguments) : NavigationDirection()

    /**
     * Holds the same arguments as ConversationIntent; only the subclass tells them apart.
     */
    @Parcelize
    data class Conversation(val args: ConversationArguments) : NavigationDirection()

    @Parcelize
    internal data class CommentCreation(val args: CommentCreationArguments) : NavigationDirection()

    /**
     * Shares CommentCreationArguments with CommentCreation; again, only the subclass tells them
     * apart.
     */
    @Parcelize
    internal data class FloatingCommentCreation(val args: CommentCreationArguments) : NavigationDirection()

    @Parcelize
    internal data class ReportReasonSubmit(val args: ReportReasonsArgs) : NavigationDirection()

    /**
     * Takes the popup fragment's nested Arguments type rather than ReportReasonsArgs.
     */
    @Parcelize
    internal data class ReportReasonPopup(val args: ReportReasonsPopupFragment.Arguments) : NavigationDirection()

    @Parcelize
    internal data class CommentClarity(val args: CommentClarityFragment.Arguments) : NavigationDirection()

    @Parcelize
    internal data class CommentThread(val args: CommentThreadFragment.Arguments) : NavigationDirection()

    @Parcelize
    internal data class CommunityGuidelines(val args: CommunityGuidelinesFragment.Arguments) : NavigationDirection()
}
