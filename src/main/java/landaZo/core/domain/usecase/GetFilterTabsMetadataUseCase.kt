/*
 * Fetches a post's conversation filter tabs as a flow that emits Loading, then Failure with the
 * repository error or Success with labelled tabs, all on the IO dispatcher. Tabs with a zero count
 * are dropped, and each remaining tab's label is rewritten in place before the list is emitted.
 */
package landaZo.core.domain.usecase

import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ConversationRepository
import landaZo.core.domain.appenum.Tab.ConversationFilter
import landaZo.core.sample.usecase.BaseFlowUseCase
import landaZo.core.sample.usecase.UseCaseResponse
import landaZo.core.utils.ResourceProvider

internal class GetFilterTabsMetadataUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val resourceProvider: ResourceProvider
) : BaseFlowUseCase<GetFilterTabsMetadataUseCase.InParams>() {

    override suspend fun execute(params: InParams): Flow<UseCaseResponse<List<ConversationFilter>>> = flow<UseCaseResponse<List<ConversationFilter>>> {
        emit(UseCaseResponse.Loading)
        when (val response = conversationRepository.conversationFilterTabsMetadata(params.postId)) {
            is LandaZoResponse.Error -> {
                emit(UseCaseResponse.Failure(exception = response.error))
            }
            is LandaZoResponse.Success -> {
                // Keeps only ConversationFilter entries with a positive count; onEach changes each
                // filter's label and ignores the returned string, so the emitted list holds the
                // relabelled objects.
                val conversationFilters = response.data.filterIsInstance<ConversationFilter>().filter { it.count > 0 }
                        .onEach { setTabLabel(it) }
                // A single filter tab is not shown, so it is replaced by an empty list
                emit(UseCaseResponse.Success(conversationFilters.takeIf { it.size > 1 } ?: emptyList()))
            }
        }
    }.flowOn(Dispatchers.IO)

    // Format resource string for valid filter
    private fun setTabLabel(filter: ConversationFilter): String = filter.run {
        label = with(type.translationMapper()) {
            // A label that differs from the US-English resource text is kept as given; only a
            // label equal to it is swapped for the string in the device locale.
            if (resourceProvider.getString(this, Locale.US) != label) {
                label
            } else {
                resourceProvider.getString(type.translationMapper())
            }
        }
        // Non-primary tabs also show their count, so label "X" with count 3 becomes "X (3)".
        if (!type.isPrimaryTab) {
            label += " ($count)"
        }
        label
    }

    class InParams(
        val postId: String
    )
}
