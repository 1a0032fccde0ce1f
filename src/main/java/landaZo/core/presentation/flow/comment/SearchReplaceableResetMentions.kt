/*
 * Callback with no arguments that delegates straight to the view model's resetMentions.
 */
package landaZo.core.presentation.flow.comment

internal class SearchReplaceableResetMentions(private val vm: CommentCreationVM) : () -> Unit {

    override fun invoke() {
        vm.resetMentions()
    }
}
