/*
 * Hands the given AbTestData straight to the repository's updateAbTestGroup and suspends until
 * that call returns, giving back nothing.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.AbTestGroupRepository
import landaZo.core.domain.model.AbTestData

internal class UpdateAbTestGroupUseCase @Inject constructor(
    private val abTestGroupsRepository: AbTestGroupRepository,
) {
    suspend fun execute(abTestGroup: AbTestData) {
        abTestGroupsRepository.updateAbTestGroup(abTestGroup)
    }
}
