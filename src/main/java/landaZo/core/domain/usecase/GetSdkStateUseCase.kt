/*
 * Exposes the repository's shared flow of SDK state for observers without filtering or mapping it.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import landaZo.core.data.repository.SdkStateRepository
import landaZo.core.domain.model.SdkState

internal class GetSdkStateUseCase @Inject constructor(
    private val sdkStateRepository: SdkStateRepository
) {
    fun execute(): SharedFlow<SdkState> = sdkStateRepository.observeSdkState()
}
