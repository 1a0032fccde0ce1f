/*
 * Holds one Intent-flow and one Fragment-flow implementation and returns them through the
 * OWUIFlows getters.
 */
package landaZo.core.api.impl.ui.flows

import landaZo.common.api.ui.flows.OWUIFlowFragment
import landaZo.common.api.ui.flows.OWUIFlowIntent
import landaZo.common.api.ui.flows.OWUIFlows

internal class OWUIFlowsImpl : OWUIFlows {

    /**
     * Created once per OWUIFlowsImpl, so getIntents returns this same instance on every call.
     */
    @JvmField
    val intentFlow: OWUIFlowIntentImpl = OWUIFlowIntentImpl()

    @JvmField
    val fragmentFlow: OWUIFlowFragmentImpl = OWUIFlowFragmentImpl()

    override fun getIntents(): OWUIFlowIntent = intentFlow

    override fun getFragments(): OWUIFlowFragment = fragmentFlow
}
