/*
 * Turns a login-status flow into a Unit flow that emits once per status, using
 * StatusToUnitAltCollector on every collection.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import landaZo.common.internal.model.LoginStatus

internal class StatusToUnitFlowAlt(private val flow: Flow<LoginStatus>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(StatusToUnitAltCollector(collector))
    }
}
