/*
 * Lets the host plug in its own login screen through a LoginDelegate.
 */
package landaZo.common.api.ui.authentication

import landaZo.common.api.ui.authentication.LoginDelegate
import landaZo.common.api.ui.authentication.OWUIAuthentication
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.impl.ui.authentication.*
import landaZo.core.utils.logger.OWLogger

interface OWUIAuthentication {
    fun setLoginDelegate(loginDelegate: LoginDelegate)
}
