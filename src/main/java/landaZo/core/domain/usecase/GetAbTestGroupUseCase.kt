/*
 * Fetches A/B test groups for a post and asks the config use case for existing versions first.
 * Those versions are passed to the repository as excluded versions.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.AbTestData
import landaZo.core.domain.repository.AbTestGroupsRepository

internal class GetAbTestGroupUseCase
    @Inject
    constructor(
        private val abTestGroupsRepository: AbTestGroupsRepository,
        private val getConfigUseCase: GetConfigUseCase,
    ) {
        suspend fun execute(postId: String): List<AbTestData> {
            val versionsToExclude = getConfigUseCase.getExistingAbTestVersions()
            return when (
                val response =
                    abTestGroupsRepository.getAbTestGroups(
                        postId,
                        excludedVersions = versionsToExclude,
                    )
            ) {
                is LandaZoResponse.Success -> {
                    response.data
                }

                is LandaZoResponse.Error -> {
                    // Errors are swallowed, so callers cannot tell a failed fetch from having no
                    // groups.
                    emptyList()
                }
            }
        }
    }
