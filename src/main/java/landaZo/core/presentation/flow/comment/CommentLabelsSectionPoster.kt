/*
 * Posts the article's labels section from the conversation options into live data, falling back to
 * "default".
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import landaZo.core.ConversationOptions

internal class CommentLabelsSectionPoster(
    private val data: MediatorLiveData<String>
) : Function1<ConversationOptions?, Unit> {
    override fun invoke(options: ConversationOptions?) {
        val section = options?.articleSettings?.additionalSettings?.section
        if (section != null) {
            data.postValue(section)
        } else {
            // Null options or any missing level along the chain lead here.
            data.postValue("default")
        }
    }
}
