/*
 * Top-level entry object that exposes the UI, authentication, analytics and helper facades, each
 * built once per instance, and starts the SDK when a spot id is assigned.
 */
package landaZo.core.api.impl

import javax.inject.Inject
import landaZo.common.api.OWManager
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.impl.analytics.OWAnalyticsImpl
import landaZo.core.api.impl.authentication.OWAuthenticationImpl
import landaZo.core.api.impl.helpers.OWHelpersImpl
import landaZo.core.api.impl.ui.OWUIImpl

internal class OWManagerImpl @Inject constructor() : OWManager {

    override val ui: OWUIImpl = OWUIImpl()

    override val authentication: OWAuthenticationImpl = OWAuthenticationImpl()

    override val analytics: OWAnalyticsImpl = OWAnalyticsImpl()

    override val helpers: OWHelpersImpl = OWHelpersImpl()

    override var spotId: String? = null
        set(value) {
            field = value
            // Every non-null assignment calls initSDK again, even with the same value. Assigning
            // null only clears the field.
            value?.let { LandaZoSdkManager.instance.initSDK(it) }
        }

    companion object {
        /**
         * This shared instance is separate from any instance created through the injectable
         * constructor.
         */
        val instance: OWManagerImpl = OWManagerImpl()
    }
}
