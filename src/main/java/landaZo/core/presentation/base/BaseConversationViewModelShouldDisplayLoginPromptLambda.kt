/*
 * Recomputes whether a login prompt should show each time it receives a user, and writes the
 * result into a MediatorLiveData.
 */
package landaZo.core.presentation.base

import androidx.lifecycle.MediatorLiveData
import landaZo.core.domain.model.User

/**
 * Synthetic class for shouldDisplayLoginPrompt lambda param.
 */
internal class BaseConversationViewModelShouldDisplayLoginPromptLambda(
    private val viewModel: BaseConversationViewModel<*>,
    private val liveData: MediatorLiveData<Boolean>
) {
    operator fun invoke(user: User?) {
        // The result is true only when the use case allows guest prompts and the user is
        // unregistered; a null user yields false. Setting value directly means this must run on
        // the main thread.
        liveData.value =
            viewModel.loginPromptUseCase.shouldDisplayLoginPromptForGuests() &&
                    user?.registered == false
    }
}
