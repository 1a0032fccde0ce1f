/*
 * Copies each non-null labels config into the mediator and keeps the previous value on null; the
 * value setter must run on the main thread.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import landaZo.core.domain.model.CommentLabelsConfig

internal class ShowCommentLabelsConfigObserver(
    private val liveData: MediatorLiveData<CommentLabelsConfig>
) : (CommentLabelsConfig?) -> Unit {

    override fun invoke(config: CommentLabelsConfig?) {
        config?.let { liveData.value = it }
    }
}
