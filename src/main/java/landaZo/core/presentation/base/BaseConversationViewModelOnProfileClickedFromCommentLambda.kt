/*
 * Handles a click on a comment author's profile. It first records an analytics event, then asks
 * the captured view model to open the profile page.
 */
package landaZo.core.presentation.base

import android.content.Context
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.domain.model.Comment
import landaZo.core.sample.ui.BaseArgs

/**
 * Synthetic class for onProfileClickedFromComment lambda param.
 */
internal class BaseConversationViewModelOnProfileClickedFromCommentLambda(
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val comment: Comment,
    private val context: Context,
    private val themeParams: OWThemeStyleEnforcement
) {
    operator fun invoke(isMyProfile: Boolean) {
        // isMyProfile goes to both calls, so the tracked event and the opened page describe the
        // same kind of profile.
        viewModel.trackProfileClickedEvent(comment, isMyProfile)
        viewModel.openProfilePage(context, comment, isMyProfile, themeParams)
    }
}
