/*
 * Forces the mediated header flag to false whenever the conversation options disable the article
 * header; options that enable it leave the current value unchanged.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import landaZo.common.options.ConversationOptions

class ArticleHeaderVisibilityObserver(private val liveData: MediatorLiveData<Boolean>) :
    Observer<ConversationOptions> {

    override fun onChanged(options: ConversationOptions) {
        if (!options.displayArticleHeader) {
            liveData.value = false
        }
    }
}
