/*
 * Opens the web profile module. When the profile is the current user's own, it first requests a
 * single-use token and attaches it to the params.
 */
package landaZo.core.presentation.base

import android.content.Context
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.usecase.SingleUseTokenUseCase
import landaZo.core.utils.WebSDKProvider

/**
 * Synthetic class for openProfileWebModule lambda param.
 */
internal class BaseConversationViewModelOpenProfileWebModuleLambda(
    private val isMyProfile: Boolean,
    private val viewModel: BaseConversationViewModel<*>,
    private val params: WebSDKProvider.Params,
    private val context: Context
) {
    suspend operator fun invoke() {
        if (!isMyProfile) {
            viewModel.webSDKProvider.openWebModule(context, params)
        } else {
            // The token request uses the current post id plus the stored auth token and openweb
            // token from shared preferences.
            val response = viewModel.singleUseTokenUseCase.execute(
                SingleUseTokenUseCase.InParams(
                    postId = viewModel.currentPostId,
                    accessToken = viewModel.sharedPreferencesProvider.getAuthToken(),
                    owToken = viewModel.sharedPreferencesProvider.getOpenwebToken()
                )
            )
            // On any non-Success response the token field is left unchanged and the module still
            // opens.
            if (response is LandaZoResponse.Success) params.userSingleUseToken = response.data
            viewModel.webSDKProvider.openWebModule(context, params)
        }
    }
}
