/*
 * Maps every login status to Unit, so downstream learns only that a status arrived.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.FlowCollector
import landaZo.common.internal.model.LoginStatus

internal class StatusToUnitCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<LoginStatus> {
    override suspend fun emit(value: LoginStatus) {
        downstream.emit(Unit)
    }
}
