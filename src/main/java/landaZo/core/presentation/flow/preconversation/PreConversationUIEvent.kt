/*
 * Defines the closed set of user and lifecycle events that the pre-conversation screen can emit,
 * each implementing UIEvent. Events that need data carry it as data-class properties, such as a
 * Context, a filter tab, a comment or theme settings. Events with no payload are data objects with
 * a single instance. Because the class is sealed, a when over it can be checked for
 * exhaustiveness, so adding a subtype makes every such when handle it. Every subtype overrides
 * toString with fixed text naming the event and, for data classes, its properties.
 */
package landaZo.core.presentation.flow.preconversation

import android.content.Context
import android.view.View
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.model.Comment
import landaZo.core.sample.ui.UIEvent

sealed class PreConversationUIEvent : UIEvent {

    /**
     * Equality and hashCode of data-class events cover all constructor properties, including the
     * Context. Two events therefore compare equal only when their Context values are equal as
     * well.
     */
    data class OnCommentAction(
        val context: Context,
        val commentsAction: CommentsAction,
        val themeParams: OWThemeStyleEnforcement
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnCommentAction(context=$context, commentsAction=$commentsAction, themeParams=$themeParams)"
        }
    }

    data class OnFilterTabClicked(
        val context: Context,
        val selectedTab: Tab.ConversationFilter
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnFilterTabClicked(context=$context, selectedTab=$selectedTab)"
        }
    }

    /**
     * A data object has exactly one instance, so handlers can match it with is or == and it
     * carries no state between emissions.
     */
    data object OnOpenWebBrandClicked : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnOpenWebBrandClicked"
        }
    }

    data object OnShowWebViewCalled : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnShowWebViewCalled"
        }
    }

    data object OnHideWebViewCalled : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnHideWebViewCalled"
        }
    }

    data object OnTermsClicked : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnTermsClicked"
        }
    }

    data object OnPrivacyClicked : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnPrivacyClicked"
        }
    }

    data object OnRetryButtonClicked : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnRetryButtonClicked"
        }
    }

    data class OnLoginPromptClicked(
        val context: Context
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnLoginPromptClicked(context=$context)"
        }
    }

    /**
     * comment defaults to null, so this event can be raised with only a Context, and consumers
     * must handle a missing comment.
     */
    data class OnCompactContainerClicked(
        val context: Context,
        val comment: Comment? = null
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnCompactContainerClicked(context=$context, comment=$comment)"
        }
    }

    /**
     * Nothing here ties the two flags together, so isFirstTimeVisible can be true while isVisible
     * is false, and handlers have to read both.
     */
    data class OnViewVisibilityChanged(
        val isFirstTimeVisible: Boolean,
        val isVisible: Boolean
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnViewVisibilityChanged(isFirstTimeVisible=$isFirstTimeVisible, isVisible=$isVisible)"
        }
    }

    data class OnCommentMenuActionClosed(
        val comment: Comment
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnCommentMenuActionClosed(comment=$comment)"
        }
    }

    /**
     * toString leaves out view, so a logged event shows only type and isDarkMode; equals and
     * hashCode still include the view.
     */
    data class CustomizeView(
        val view: View,
        val type: CustomizableViewType,
        val isDarkMode: Boolean
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "CustomizeView(type=$type, isDarkMode=$isDarkMode)"
        }
    }

    data object OnBlitzViewClicked : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnBlitzViewClicked"
        }
    }

    data object OnCommunityQuestionsClicked : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnCommunityQuestionsClicked"
        }
    }

    data class OnShowMoreBtnClicked(
        val context: Context
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnShowMoreBtnClicked(context=$context)"
        }
    }

    /**
     * OnResume carries the visibility at resume time, while its counterpart OnPause below has no
     * payload.
     */
    data class OnResume(
        val isVisible: Boolean
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnResume(isVisible=$isVisible)"
        }
    }

    data object OnPause : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnPause"
        }
    }

    data class OnMyProfileClicked(
        val context: Context,
        val themeParams: OWThemeStyleEnforcement
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnMyProfileClicked(context=$context, themeParams=$themeParams)"
        }
    }

    data class RedirectToAddComment(
        val context: Context
    ) : PreConversationUIEvent() {
        override fun toString(): String {
            return "RedirectToAddComment(context=$context)"
        }
    }

    /**
     * These two events have no flags, unlike OnViewVisibilityChanged, so the event type alone
     * tells shown from hidden.
     */
    data object OnPreConversationShown : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnPreConversationShown"
        }
    }

    data object OnPreConversationHidden : PreConversationUIEvent() {
        override fun toString(): String {
            return "OnPreConversationHidden"
        }
    }

    data object LiveIndicatorSetup : PreConversationUIEvent() {
        override fun toString(): String {
            return "LiveIndicatorSetup"
        }
    }
}
