/*
 * The SDK's sign-in surface: SSO by JWT or by a start and complete pair of calls, login status and
 * logout, plus two settings the host can change. Every call reports its result through a callback
 * instead of returning it.
 */
package landaZo.common.api.authentication

import landaZo.common.api.authentication.OWAuthentication
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.callbacks.SpotVoidCallback
import landaZo.common.api.model.SsoWithJwtResponse
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.api.model.UserStatus
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.extras.toSpotException
import landaZo.core.api.impl.authentication.*
import landaZo.core.data.remote.model.responses.LandaZoResponse

interface OWAuthentication {
    /**
     * Null means no renewal handler is set; when one is set, it receives a String token.
     */
    var renewSSOAuthentication: ((ssoToken: String) -> Unit)?

    var shouldDisplayLoginPromptForGuests: Boolean

    /**
     * jwt may be null.
     */
    fun ssoWithJwt(jwt: String?, callback: SpotCallback<SsoWithJwtResponse>)

    fun startSSO(callback: SpotCallback<StartSSOResponse>)

    /**
     * Takes a codeB string and delivers a String on success.
     */
    fun completeSSO(codeB: String, callback: SpotCallback<String>)

    fun getUserLoginStatus(callback: SpotCallback<UserStatus>)

    fun logout(callback: SpotVoidCallback)
}
