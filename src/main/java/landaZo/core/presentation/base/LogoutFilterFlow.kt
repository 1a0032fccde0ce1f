/*
 * Wraps a login-status flow so its collectors see only LOGOUT values; each collect call collects
 * the source again through a fresh filter.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import landaZo.common.internal.model.LoginStatus

internal class LogoutFilterFlow(private val flow: Flow<LoginStatus>) : Flow<LoginStatus> {
    override suspend fun collect(collector: FlowCollector<LoginStatus>) {
        flow.collect(LogoutFilterCollector(collector))
    }
}
