/*
 * Groups the UI entry points: standalone views, UI authentication, flows and customizations. All
 * four are read-only properties, so the host reaches them through this object but cannot replace
 * them.
 */
package landaZo.common.api.ui

import landaZo.common.api.ui.OWUI
import landaZo.common.api.ui.authentication.OWUIAuthentication
import landaZo.common.api.ui.customizations.OWCustomizations
import landaZo.common.api.ui.flows.OWUIFlows
import landaZo.common.api.ui.views.OWUIViews
import landaZo.core.api.impl.ui.*
import landaZo.core.api.impl.ui.authentication.OWUIAuthenticationImpl
import landaZo.core.api.impl.ui.cusomizations.OWCustomizationsImpl
import landaZo.core.api.impl.ui.flows.OWUIFlowsImpl
import landaZo.core.api.impl.ui.views.OWUIViewsImpl

interface OWUI {
    val views: OWUIViews

    val authentication: OWUIAuthentication

    val flows: OWUIFlows

    val customizations: OWCustomizations
}
