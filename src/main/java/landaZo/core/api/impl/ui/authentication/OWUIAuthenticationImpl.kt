/*
 * Lets the host app register its login delegate by writing a debug log line and then passing the
 * delegate on to the shared LandaZoSdkManager instance.
 */
package landaZo.core.api.impl.ui.authentication

import landaZo.common.api.ui.authentication.LoginDelegate
import landaZo.common.api.ui.authentication.OWUIAuthentication
import landaZo.core.LandaZoSdkManager
import landaZo.core.utils.logger.OWLogger

class OWUIAuthenticationImpl : OWUIAuthentication {
    override fun setLoginDelegate(loginDelegate: LoginDelegate) {
        OWLogger.d("setLoginDelegate in LandaZo")
        LandaZoSdkManager.instance.setLoginDelegate(loginDelegate)
    }
}
