/*
 * Posts the SDK config's comment character limit to live data.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import landaZo.core.domain.model.config.Config

internal class MaxCommentTextLengthPoster(
    private val data: MediatorLiveData<Int>
) : Function1<Config, Unit> {
    override fun invoke(config: Config) {
        val mobileSdk = config.mobileSdk
        if (mobileSdk != null) {
            // If the counter is off or the SDK config is absent, nothing is posted, leaving any
            // earlier limit.
            if (mobileSdk.shouldShowCommentCounter) {
                data.postValue(mobileSdk.commentCounterCharactersLimit)
            }
        }
    }
}
