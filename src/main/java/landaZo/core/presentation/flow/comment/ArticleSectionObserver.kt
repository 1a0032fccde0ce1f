/*
 * Publishes the options' article section to the mediated live data, or "default" when the options
 * or their section are null.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import landaZo.common.options.ConversationOptions

class ArticleSectionObserver(private val liveData: MediatorLiveData<String?>) :
    Observer<ConversationOptions?> {

    override fun onChanged(options: ConversationOptions?) {
        options?.articleSection?.let { articleSection ->
            liveData.postValue(articleSection)
        } ?: run {
            // postValue delivers on the main thread, so this observer may fire from any thread.
            liveData.postValue("default")
        }
    }
}
