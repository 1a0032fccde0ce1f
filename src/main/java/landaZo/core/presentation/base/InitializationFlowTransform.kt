/*
 * Combines the login status with a config-loading result into one initialization result; loading
 * and failure states pass through with no data attached.
 */
package landaZo.core.presentation.base

import landaZo.common.internal.model.LoginStatus
import landaZo.core.domain.model.config.Config
import landaZo.core.sample.usecase.UseCaseResponse

internal class InitializationFlowTransform :
    suspend (LoginStatus, UseCaseResponse<Config>) -> UseCaseResponse<BaseInitializationArgs> {
        override suspend fun invoke(status: LoginStatus, response: UseCaseResponse<Config>): UseCaseResponse<BaseInitializationArgs> =
            when (response) {
                is UseCaseResponse.Success -> UseCaseResponse.Success(BaseInitializationArgs(response.result, status))
                UseCaseResponse.Loading -> UseCaseResponse.Loading
                is UseCaseResponse.Failure -> UseCaseResponse.Failure(response.errorType, response.exception)
            }
    }
