/*
 * Hides the keyboard, saves the current comment content to the cache, then closes comment
 * creation, so the text is stored before the screen goes away.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.utils.LiveEvent

internal class LeavePageAlertDialogConfirm(private val vm: CommentCreationVM) : () -> Unit {

    override fun invoke() {
        vm.hideKeyboardLiveData.postValue(LiveEvent(Unit))
        vm.sharedPreferencesProvider.saveCachedCommentContent(vm.commentContent)
        vm.closeCommentCreation()
    }
}
