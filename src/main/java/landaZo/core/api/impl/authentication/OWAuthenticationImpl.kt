/*
 * Adapts the SDK manager's SSO, user-status and logout calls to the public callback API. Each
 * method gives the manager a lambda that receives a LandaZoResponse. Success goes to onSuccess
 * with the relevant payload, and Error goes to onFailure with a SpotException from
 * toSpotException. Most methods also catch exceptions raised while handling the response,
 * including any thrown by the caller's onSuccess, and report them through onFailure. In that case
 * a callback can get onSuccess followed by onFailure.
 */
package landaZo.core.api.impl.authentication

import landaZo.common.api.authentication.OWAuthentication
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.callbacks.SpotVoidCallback
import landaZo.common.api.model.SsoWithJwtResponse
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.api.model.UserStatus
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.extras.toSpotException
import landaZo.core.data.remote.model.responses.LandaZoResponse

internal class OWAuthenticationImpl : OWAuthentication {

    /**
     * This field and the next are only stored here. Nothing in this class reads them.
     */
    override var renewSSOAuthentication: ((ssoToken: String) -> Unit)? = null

    override var shouldDisplayLoginPromptForGuests: Boolean = false

    override fun ssoWithJwt(jwt: String?, callback: SpotCallback<SsoWithJwtResponse>) {
        // The jwt is forwarded as given, including null. Only the autoComplete value of the
        // success data is passed on to the caller.
        LandaZoSdkManager.instance.startSSO(jwt) { response ->
            try {
                when (response) {
                    is LandaZoResponse.Success -> {
                        val autoComplete = response.data.autoComplete
                        callback.onSuccess(SsoWithJwtResponse(autoComplete))
                    }
                    is LandaZoResponse.Error -> {
                        callback.onFailure(toSpotException(response.error))
                    }
                }
            } catch (ex: Exception) {
                callback.onFailure(toSpotException(ex))
            }
        }
    }

    override fun startSSO(callback: SpotCallback<StartSSOResponse>) {
        // Uses the same manager call as ssoWithJwt, but hands the whole success data to the caller
        // instead of reducing it to autoComplete.
        LandaZoSdkManager.instance.startSSO("") { response ->
            try {
                when (response) {
                    is LandaZoResponse.Success -> {
                        callback.onSuccess(response.data)
                    }
                    is LandaZoResponse.Error -> {
                        callback.onFailure(toSpotException(response.error))
                    }
                }
            } catch (ex: Exception) {
                callback.onFailure(toSpotException(ex))
            }
        }
    }

    override fun completeSSO(codeB: String, callback: SpotCallback<String>) {
        // codeB is forwarded unchanged, and the success data is delivered directly as the
        // callback's String result.
        LandaZoSdkManager.instance.completeSSO(codeB) { response ->
            try {
                when (response) {
                    is LandaZoResponse.Success -> {
                        callback.onSuccess(response.data)
                    }
                    is LandaZoResponse.Error -> {
                        callback.onFailure(toSpotException(response.error))
                    }
                }
            } catch (ex: Exception) {
                callback.onFailure(toSpotException(ex))
            }
        }
    }

    override fun getUserLoginStatus(callback: SpotCallback<UserStatus>) {
        // This method has no try/catch. An exception thrown while handling the response, including
        // one from the caller's callback, leaves the response lambda instead of reaching
        // onFailure.
        LandaZoSdkManager.instance.userStatus { response ->
            when (response) {
                is LandaZoResponse.Success -> {
                    callback.onSuccess(response.data.userStatus)
                }
                is LandaZoResponse.Error -> {
                    callback.onFailure(toSpotException(response.error))
                }
            }
        }
    }

    override fun logout(callback: SpotVoidCallback) {
        // Success carries no data for the caller, so only the outcome is reported.
        LandaZoSdkManager.instance.logout { response ->
            try {
                when (response) {
                    is LandaZoResponse.Success -> {
                        callback.onSuccess()
                    }
                    is LandaZoResponse.Error -> {
                        callback.onFailure(toSpotException(response.error))
                    }
                }
            } catch (ex: Exception) {
                callback.onFailure(toSpotException(ex))
            }
        }
    }

}
