/*
 * Defines the closed set of events a comment thread screen can emit, as a sealed UIEvent
 * hierarchy, so a `when` over CommentThreadUIEvent can cover every case without an else branch.
 * Events with a payload are data classes carrying only what their handler needs, and events
 * without one are singletons.
 */
package landaZo.core.presentation.flow.commentThread

import android.content.Context
import android.view.View
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.model.Comment
import landaZo.core.sample.ui.UIEvent

internal sealed class CommentThreadUIEvent : UIEvent {

    /**
     * Carries both flags together, so a receiver can tell the first appearance apart from later
     * visibility changes.
     */
    data class OnViewVisibilityChanged(
            val isFirstTimeVisible: Boolean,
            val isVisible: Boolean) : CommentThreadUIEvent()

    data class OnResume(val isVisible: Boolean) : CommentThreadUIEvent()
    /**
     * Returns a fixed name string rather than relying on the generated `toString`.
     */
    data object OnPause : CommentThreadUIEvent() {
        override fun toString(): String {
            return "OnPause"
        }
    }

    data object OnBackClicked : CommentThreadUIEvent() {
        override fun toString(): String {
            return "OnBackClicked"
        }
    }

    data object OnConversationRefresh : CommentThreadUIEvent() {
        override fun toString(): String {
            return "OnConversationRefresh"
        }
    }

    data object OnConversationRetry : CommentThreadUIEvent() {
        override fun toString(): String {
            return "OnConversationRetry"
        }
    }

    data class OnCommentMenuClosed(val comment: Comment) : CommentThreadUIEvent()
    /**
     * Being a data class, its equality and hashCode include the `Context` instance, so two events
     * with equal actions but different contexts are not equal.
     */
    data class HandleCommentAction(
            val context: Context,
            val commentsAction: CommentsAction,
            val themeParams: OWThemeStyleEnforcement
    ) : CommentThreadUIEvent()

    /**
     * Equality likewise depends on the `View` instance passed in.
     */
    data class CustomizeView(
            val view: View,
            val type: CustomizableViewType,
            val isDarkMode: Boolean
    ) : CommentThreadUIEvent()
}
