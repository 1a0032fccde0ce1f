/*
 * Keeps the manager taken from OWManagerImpl.instance and exposes it publicly only as OWManager.
 */
package landaZo.sdk

import landaZo.common.api.OWManager
import landaZo.core.api.impl.OWManagerImpl

object OpenWeb {
    @JvmField internal val managerImpl: OWManagerImpl = OWManagerImpl.instance

    val manager: OWManager
        get() = managerImpl
}
