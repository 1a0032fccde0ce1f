/*
 * Picks a login path from the given config and reports the outcome as a LandaZoResponse. SSO takes
 * priority over social login when both flags are true, and if neither is true the caller gets a
 * NoSuchLoginFlowException error.
 */
package landaZo.core.domain.usecase

import android.content.Context
import javax.inject.Inject
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.exceptions.GuestUserCannotPostCommentException
import landaZo.core.domain.exceptions.NoSuchLoginFlowException
import landaZo.core.domain.model.config.Config
import landaZo.core.presentation.flow.login.LoginActivity

internal class StartLoginUIFlowUseCase @Inject constructor(private val sdkManager: LandaZoSdkManager) {

    fun execute(activityContext: Context, postId: String, config: Config): LandaZoResponse<Unit> {
        // A null init or null ssoEnabled counts as false. Only GuestUserCannotPostCommentException
        // becomes an Error here; any other exception from startLoginUIFlow reaches the caller.
        if (config.init?.ssoEnabled == true) {
            return try {
                sdkManager.startLoginUIFlow(activityContext)
                LandaZoResponse.Success(Unit)
            } catch (e: GuestUserCannotPostCommentException) {
                LandaZoResponse.Error(e)
            }
        } else if (config.mobileSdk?.isSocialLoginEnabled == true) {
            LoginActivity.start(activityContext, postId)
            return LandaZoResponse.Success(Unit)
        }
        return LandaZoResponse.Error(NoSuchLoginFlowException())
    }
}
