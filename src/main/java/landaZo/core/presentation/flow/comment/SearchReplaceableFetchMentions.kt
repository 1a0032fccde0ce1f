/*
 * Forwards each mention search query unchanged to the view model's fetchMentions.
 */
package landaZo.core.presentation.flow.comment

internal class SearchReplaceableFetchMentions(private val vm: CommentCreationVM) : (String) -> Unit {

    override fun invoke(query: String) {
        vm.fetchMentions(query)
    }
}
