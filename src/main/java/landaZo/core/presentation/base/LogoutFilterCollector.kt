/*
 * Forwards only LOGOUT statuses to the wrapped collector and drops every other status.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.FlowCollector
import landaZo.common.internal.model.LoginStatus

internal class LogoutFilterCollector(private val downstream: FlowCollector<LoginStatus>) : FlowCollector<LoginStatus> {
    override suspend fun emit(value: LoginStatus) {
        if (value == LoginStatus.LOGOUT) downstream.emit(value)
    }
}
