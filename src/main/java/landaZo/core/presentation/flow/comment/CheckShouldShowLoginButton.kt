/*
 * Shows the login button when the connected-networks lookup for the view model's post returns any
 * network.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.utils.logger.OWLogger

internal suspend fun checkShouldShowLoginButton(vm: CommentCreationVM) {
  val connectedNetworksResponse = vm.getConnectedNetworksUseCase.execute(vm.postId)
  when (connectedNetworksResponse) {
    is LandaZoResponse.Error -> {
      // On error the flag is not posted, so the button keeps its previous state.
      OWLogger.w(
        "Failed to get connected networks",
        throwable = connectedNetworksResponse.error
      )
    }
    is LandaZoResponse.Success -> {
      vm.showLoginButtonLiveData.postValue(connectedNetworksResponse.data.isNotEmpty())
    }
  }
}
