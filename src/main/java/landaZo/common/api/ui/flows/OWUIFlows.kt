/*
 * Interface that gives access to the flow intents and the flow fragments.
 */
package landaZo.common.api.ui.flows

interface OWUIFlows {
    fun getIntents(): OWUIFlowIntent

    fun getFragments(): OWUIFlowFragment
}
