/*
 * Builds Intents for a post's comment-creation, comment-thread and conversation screens by
 * delegating to the shared LandaZoSdkManager instance. All three requests follow one sequence.
 * First they merge article and additional settings into options. Next they store the caller's
 * flow-actions callback on the manager. Then they request the Intent and route the manager's
 * response to the caller's SpotCallback. Because the callback is a single field on the singleton,
 * any flow started later, Intent or Fragment, replaces it.
 */
package landaZo.core.api.impl.ui.flows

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
import landaZo.core.data.remote.model.responses.LandaZoResponse

internal class OWUIFlowIntentImpl : OWUIFlowIntent {

    @JvmOverloads
    override fun getCommentCreation(
        postId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Intent>
    ) {
        val options = createDefaultOptions(articleSettings, additionalSettings)
        // Overwrites the manager-wide callback before the request starts; passing null clears one
        // set by an earlier flow.
        LandaZoSdkManager.instance.flowActionsCallback = flowActionsCallback
        // Success hands the Intent on unchanged; Error is converted with toSpotException, so
        // failures only reach the caller through onFailure.
        LandaZoSdkManager.instance.getCreateCommentIntent(postId, options) { response ->
            when (response) {
                is LandaZoResponse.Success -> callback.onSuccess(response.data)
                is LandaZoResponse.Error -> callback.onFailure(response.error.toSpotException())
            }
        }
    }

    @JvmOverloads
    override fun getCommentThread(
        postId: String,
        commentId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Intent>
    ) {
        val options = createDefaultOptions(articleSettings, additionalSettings)
        LandaZoSdkManager.instance.flowActionsCallback = flowActionsCallback
        // The only request here that also takes a commentId, passed together with postId; settings
        // and response handling match getCommentCreation.
        LandaZoSdkManager.instance.getCommentThreadIntent(postId, commentId, options) { response ->
            when (response) {
                is LandaZoResponse.Success -> callback.onSuccess(response.data)
                is LandaZoResponse.Error -> callback.onFailure(response.error.toSpotException())
            }
        }
    }

    @JvmOverloads
    override fun getConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Intent>
    ) {
        val options = createDefaultOptions(articleSettings, additionalSettings)
        // Same sequence as the other two requests, asking the manager for the conversation Intent.
        LandaZoSdkManager.instance.flowActionsCallback = flowActionsCallback
        LandaZoSdkManager.instance.getConversationIntent(postId, options) { response ->
            when (response) {
                is LandaZoResponse.Success -> callback.onSuccess(response.data)
                is LandaZoResponse.Error -> callback.onFailure(response.error.toSpotException())
            }
        }
    }
}
