/*
 * Maps each combined appeal response to an AppealStatus on the view model. On success it also
 * stores the reason list that the appeal screen later receives.
 */
package landaZo.core.presentation.flow.clarity

import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.presentation.flow.clarity.appeal.AppealStatus
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.sample.usecase.UseCaseResponse

internal class AppealStatusCollector(
    private val vm: CommentClarityVM
) : FlowCollector<UseCaseResponse<List<ReportReason>?>> {
    override suspend fun emit(value: UseCaseResponse<List<ReportReason>?>) {
        if (value is UseCaseResponse.Success) {
            // A null result becomes an empty list and so AppealStatus.None. The eligibility
            // combine produces null when the comment is not eligible.
            vm.appealReasons = value.result ?: emptyList()
            if (vm.appealReasons.isNotEmpty()) {
                vm.appealStatusSource.value = AppealStatus.Available
            } else vm.appealStatusSource.value = AppealStatus.None
        } else if (value == UseCaseResponse.Loading) {
            vm.appealStatusSource.value = AppealStatus.Loading
        } else if (value is UseCaseResponse.Failure) {
            vm.appealStatusSource.value = AppealStatus.InternetError
        }
    }
}
