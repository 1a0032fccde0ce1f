package landaZo.core.presentation.flow.conversation.fragments

import landaZo.common.internal.model.LoginStatus

/**
 * Observer that reloads the filter metadata when the user becomes logged in.
 */
internal class LoginStatusObserver(
    private val fragment: ConversationFragment
) : (LoginStatus) -> Unit {

    override fun invoke(status: LoginStatus) {
        // Filters reload only when the status changes into LOGGEDIN, not on repeats.
        if (status == LoginStatus.LOGGEDIN && fragment.loginStatus != status) {
            fragment.conversationFilterTabsVM.inputs.loadFiltersMetadata()
        }
        // Stored after the check, so the comparison sees the previous status.
        fragment.loginStatus = status
    }
}
