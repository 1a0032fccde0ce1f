/*
 * Answers whether a login flow should start at three points in the UI, based on the SDK manager's
 * SSO login-flow mode. Each method reads the mode again on every call, so a change on the manager
 * is picked up on the next call.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.api.model.SpotSSOStartLoginFlowMode
import landaZo.core.LandaZoSdkManager

class SSOStartLoginFlowModeUseCase @Inject constructor(
    private val sdkManager: LandaZoSdkManager,
) {

    fun shouldLoginFlowStartOnRootActivity(): Boolean {
        return sdkManager.ssoStartLoginFlowMode == SpotSSOStartLoginFlowMode.ON_ROOT_ACTIVITY
    }

    fun shouldStartLoginFlowOnShowMoreComments(): Boolean {
        return sdkManager.ssoStartLoginFlowMode == SpotSSOStartLoginFlowMode.EVERY_PRE_CONVERSATION_INTERACTION
    }

    fun shouldStartLoginFlowWhenAddingComment(): Boolean {
        // Every mode except DEFAULT starts login when adding a comment. Because the when has no
        // else branch, a new mode must be handled here before this code compiles.
        return when (sdkManager.ssoStartLoginFlowMode) {
            SpotSSOStartLoginFlowMode.DEFAULT -> false
            SpotSSOStartLoginFlowMode.ON_ROOT_ACTIVITY,
            SpotSSOStartLoginFlowMode.EVERY_PRE_CONVERSATION_INTERACTION -> true
        }
    }
}
