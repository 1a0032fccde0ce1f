package landaZo.common.api

import landaZo.common.api.analytics.OWAnalytics
import landaZo.common.api.authentication.OWAuthentication
import landaZo.common.api.helpers.OWHelpers
import landaZo.common.api.ui.OWUI

/** The SDK's second public API: screens, sign-in, analytics and helpers for one spot. */
interface OWManager {
    val ui: OWUI

    val authentication: OWAuthentication

    val analytics: OWAnalytics

    val helpers: OWHelpers

    var spotId: String?
}
