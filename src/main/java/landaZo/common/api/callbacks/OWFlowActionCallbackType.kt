/*
 * The closed set of actions a flow reports to the host: the conversation being dismissed, or a
 * request to open a user profile.
 */
package landaZo.common.api.callbacks

import android.content.Context
import landaZo.common.api.model.OWUserProfileType

sealed class OWFlowActionCallbackType {
    data object ConversationDismissed : OWFlowActionCallbackType()

    /**
     * Carries the Context, the user's SSO key and whether the profile is the current user's or
     * another user's.
     */
    data class OpenPublisherProfile(
        val context: Context,
        val userSsoKey: String,
        val profileType: OWUserProfileType,
    ) : OWFlowActionCallbackType()
}
