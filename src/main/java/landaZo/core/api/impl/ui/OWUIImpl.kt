/*
 * Groups the UI-facing APIs into one object: views, authentication, flows and customizations are
 * each created once when an OWUIImpl is built, and as read-only properties they stay the same
 * objects for that instance's lifetime.
 */
package landaZo.core.api.impl.ui

import landaZo.common.api.ui.OWUI
import landaZo.common.api.ui.authentication.OWUIAuthentication
import landaZo.common.api.ui.customizations.OWCustomizations
import landaZo.common.api.ui.flows.OWUIFlows
import landaZo.common.api.ui.views.OWUIViews
import landaZo.core.api.impl.ui.authentication.OWUIAuthenticationImpl
import landaZo.core.api.impl.ui.cusomizations.OWCustomizationsImpl
import landaZo.core.api.impl.ui.flows.OWUIFlowsImpl
import landaZo.core.api.impl.ui.views.OWUIViewsImpl

class OWUIImpl : OWUI {
    override val views: OWUIViews = OWUIViewsImpl()
    override val authentication: OWUIAuthentication = OWUIAuthenticationImpl()
    override val flows: OWUIFlows = OWUIFlowsImpl()
    override val customizations: OWCustomizations = OWCustomizationsImpl()
}
