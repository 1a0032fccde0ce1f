/*
 * Turns a login-status flow into a Unit flow that emits once per status; each collect call
 * collects the source again.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import landaZo.common.internal.model.LoginStatus

internal class StatusToUnitFlow(private val flow: Flow<LoginStatus>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(StatusToUnitCollector(collector))
    }
}
