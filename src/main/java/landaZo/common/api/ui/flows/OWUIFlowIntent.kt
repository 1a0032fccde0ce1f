/*
 * The same kind of flow entry points, but delivering an Intent to the host instead of a Fragment,
 * and also offering comment creation and comment thread screens. Each call takes a post id and
 * settings, plus an optional action callback.
 */
package landaZo.common.api.ui.flows

import android.content.Intent
import kotlin.jvm.JvmOverloads
import landaZo.common.api.callbacks.OWFlowActionsCallbacks
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.model.settings.OWAdditionalSettings
import landaZo.common.api.model.settings.article.OWArticleSettings
import landaZo.common.api.ui.flows.OWUIFlowIntent
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.extras.createDefaultOptions
import landaZo.core.api.extras.toSpotException
import landaZo.core.api.impl.ui.flows.*
import landaZo.core.data.remote.model.responses.LandaZoResponse

interface OWUIFlowIntent {
    /**
     * Takes no OWCommentCreationType, only the post and its settings.
     */
    fun getCommentCreation(
        postId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Intent>
    )

    /**
     * The only method that also takes a commentId, naming the comment within the post.
     */
    fun getCommentThread(
        postId: String,
        commentId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Intent>
    )

    /**
     * Matches OWUIFlowFragment.getConversation except for the callback's result type.
     */
    fun getConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Intent>
    )
}
