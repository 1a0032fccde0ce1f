/*
 * Decides where a profile opens. It uses a publisher-owned profile when an SSO key exists and the
 * shared config enables publisher profiles. Otherwise it uses the built-in web profile module if
 * the mobile SDK config enables profiles, and opens nothing if neither applies. Values from the
 * comment take priority, and the current user's id and SSO key from the use cases fill in when the
 * comment or its fields are null. The publisher route only raises a callback and does not open
 * anything itself.
 */
package landaZo.core.presentation.base

import android.content.Context
import landaZo.common.api.callbacks.OWFlowActionCallbackType
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWUserProfileType
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.domain.model.Comment
import landaZo.core.sample.ui.BaseArgs

/**
 * Synthetic class for openProfilePage lambda param.
 */
internal class BaseConversationViewModelOpenProfilePageLambda(
    private val comment: Comment?,
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val context: Context,
    private val isMyProfile: Boolean,
    private val themeParams: OWThemeStyleEnforcement
) {
    suspend operator fun invoke() {
        // A null comment or a null userId falls back to the current user's id.
        val userId =
            comment?.userId ?: viewModel.getUserIdUseCase.execute()
        val userSSOKey = comment?.commentUser?.ssoPrimaryKey
            ?: viewModel.getUserSSOKeyUseCase.execute()

        // Both conditions must hold. An empty or null key, or a null shared config or flag, falls
        // through to the web-module branch.
        if (!userSSOKey.isNullOrEmpty() &&
            viewModel.config.shared?.usePublisherUserProfile == true
        ) {
            // Independent view mode gets a view-action callback that carries only the key.
            if (viewModel.conversationOptions.viewableMode.isIndependent) {
                viewModel.viewActionCallbackUseCase.notify(
                    OWViewActionCallbackType.OpenPublisherProfile(
                        userSSOKey
                    ),
                    viewModel.currentViewType
                )
            } else {
                // Other modes get a flow-action callback that also carries the context and a
                // profile type chosen from isMyProfile: CurrentUser when true, OtherUser when
                // false.
                viewModel.flowActionCallbackUseCase.notify(
                    OWFlowActionCallbackType.OpenPublisherProfile(
                        context = context,
                        userSsoKey = userSSOKey,
                        profileType = if (isMyProfile) {
                            OWUserProfileType.CurrentUser
                        } else {
                            OWUserProfileType.OtherUser
                        }
                    ),
                    viewModel.currentViewType
                )
            }
        } else if (viewModel.config.mobileSdk?.isProfileEnabled == true) {
            // Receives the resolved userId, which may be the current user's id rather than the
            // comment author's.
            viewModel.openProfileWebModule(context, userId, isMyProfile, themeParams)
        }
    }
}
