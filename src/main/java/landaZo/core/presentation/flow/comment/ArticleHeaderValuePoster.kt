/*
 * Pushes each article header value it is called with into the given MediatorLiveData.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import landaZo.core.data.remote.model.CreateCommentInfo

internal class ArticleHeaderValuePoster(
    private val data: MediatorLiveData<CreateCommentInfo?>
) : Function1<CreateCommentInfo?, Unit> {
    override fun invoke(createCommentInfo: CreateCommentInfo?) {
        // postValue lets this run from any thread, and rapid calls may collapse to the last value.
        data.postValue(createCommentInfo)
    }
}
