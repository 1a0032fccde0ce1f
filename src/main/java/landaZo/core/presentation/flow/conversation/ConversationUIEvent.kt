/*
 * Defines the closed set of conversation-screen events that implement UIEvent. Each event is
 * either a data object with no payload or a data class that carries a Context, Comment, sort
 * option, tab or theme parameters. Nothing here holds state or runs logic beyond building strings.
 * Several classes override toString, which decides what appears wherever an event is printed.
 */
package landaZo.core.presentation.flow.conversation

import android.content.Context
import android.view.View
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.sample.ui.UIEvent

/**
 * Because the class is sealed, an exhaustive when over it must cover every subtype, so adding an
 * event makes the compiler flag each such when.
 */
internal sealed class ConversationUIEvent : UIEvent {

    /**
     * Data objects are singletons, so they match by identity and print just their name.
     */
    data object OnBackClicked : ConversationUIEvent()

    data object OnArticleHeaderClicked : ConversationUIEvent()

    /**
     * Generated equals and hashCode still include the View. Two events with the same type and mode
     * but different views are therefore unequal.
     */
    data class CustomizeView(
        val view: View,
        val type: CustomizableViewType,
        val isDarkMode: Boolean,
    ) : ConversationUIEvent() {
        /**
         * The View is left out of the printed form, giving for example CustomizeView(type=X,
         * isDarkMode=true).
         */
        override fun toString(): String {
            return "CustomizeView(type=$type, isDarkMode=$isDarkMode)"
        }
    }

    data object OnRetryClicked : ConversationUIEvent()

    data object OnSwipeToRefresh : ConversationUIEvent()

    data object OnCommunityQuestionsClicked : ConversationUIEvent()

    data class OnSortOptionChange(val sortOption: OWConversationSortOption) : ConversationUIEvent() {
        override fun toString(): String {
            return "OnSortOptionChange(sortOption=$sortOption)"
        }
    }

    data object OnSortOptionsOpened : ConversationUIEvent()

    data object OnSortOptionsClosed : ConversationUIEvent()

    /**
     * The Context here is part of equality and is printed through its own toString, as in the
     * other Context-carrying events.
     */
    data class OnLoginPromptClicked(val context: Context,val themeParams: OWThemeStyleEnforcement) : ConversationUIEvent() {
        override fun toString(): String {
            return "OnLoginPromptClicked(context=$context, themeParams=$themeParams)"
        }
    }

    data class OnLoginRequired(val activityContext: Context,val themeParams: OWThemeStyleEnforcement) : ConversationUIEvent() {
        override fun toString(): String {
            return "OnLoginRequired(activityContext=$activityContext, themeParams=$themeParams)"
        }
    }

    data class OnMyProfileClicked(val context: Context,val themeParams: OWThemeStyleEnforcement) : ConversationUIEvent() {
        override fun toString(): String {
            return "OnMyProfileClicked(context=$context, themeParams=$themeParams)"
        }
    }

    data class OnCommentMenuActionClosed(val comment: Comment) : ConversationUIEvent() {
        override fun toString(): String {
            return "OnCommentMenuActionClosed(comment=$comment)"
        }
    }

    data object OnConversationScrollEnd : ConversationUIEvent()

    data class OnResume(val isVisible: Boolean) : ConversationUIEvent() {
        override fun toString(): String = "OnResume(isVisible=$isVisible)"
    }

    data object OnUploadNewMessagesEvent : ConversationUIEvent()

    data class OnFilterTabSelected(val selectedTab: Tab.ConversationFilter): ConversationUIEvent() {
        override fun toString(): String {
            return "OnFilterTabSelected(selectedTab=$selectedTab)"
        }
    }

    data object OnPause: ConversationUIEvent()

    /**
     * The two flags are independent; nothing here checks that isFirstTimeVisible implies
     * isVisible.
     */
    data class OnViewVisibilityChanged(val isFirstTimeVisible: Boolean, val isVisible: Boolean) :
        ConversationUIEvent() {
        override fun toString(): String {
            return "OnViewVisibilityChanged(isFirstTimeVisible=$isFirstTimeVisible, isVisible=$isVisible)"
        }
    }

    data class OnCommentAction(
        val context: Context,
        val commentsAction: CommentsAction,
        val themeParams: OWThemeStyleEnforcement,
    ) : ConversationUIEvent() {
        override fun toString(): String {
            return "OnCommentAction(context=$context, commentsAction=$commentsAction, themeParams=$themeParams)"
        }
    }

    /**
     * The ConversationArguments are passed through as given, and both they and the Context take
     * part in equality.
     */
    data class RedirectToAddComment(val context: Context, val args: ConversationArguments) : ConversationUIEvent() {
        override fun toString(): String {
            return "RedirectToAddComment(context=$context, args=$args)"
        }
    }
}
