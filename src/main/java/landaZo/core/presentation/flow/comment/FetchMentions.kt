/*
 * Runs the mention lookup with the given parameters and replaces the view model's mention flow
 * with the mapped UI models.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.usecase.user.GetUserMentionsUseCase
import landaZo.core.presentation.mapper.toUiModel

internal suspend fun fetchMentions(
  vm: CommentCreationVM,
  params: GetUserMentionsUseCase.InParams
) {
  vm.getUserMentionsUseCase.execute(params).also { out ->
    vm.mentionsStateFlow.value = out.userMentions.map { it.toUiModel() }
  }
}
