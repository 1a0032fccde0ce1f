/*
 * Builds conversation and pre-conversation Fragments for a post by delegating to the shared
 * LandaZoSdkManager instance. Each request merges the two settings objects into options, stores
 * the caller's flow-actions callback on the manager, then requests the fragment and routes the
 * response to the caller's SpotCallback. The callback is one field on the singleton, so whichever
 * flow runs last replaces it.
 */
package landaZo.core.api.impl.ui.flows

import androidx.fragment.app.Fragment
import kotlin.jvm.JvmOverloads
import landaZo.common.api.callbacks.OWFlowActionsCallbacks
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.model.settings.OWAdditionalSettings
import landaZo.common.api.model.settings.article.OWArticleSettings
import landaZo.common.api.ui.flows.OWUIFlowFragment
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.extras.createDefaultOptions
import landaZo.core.api.extras.toSpotException
import landaZo.core.data.remote.model.responses.LandaZoResponse

internal class OWUIFlowFragmentImpl : OWUIFlowFragment {

    @JvmOverloads
    override fun getConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Fragment>
    ) {
        val options = createDefaultOptions(articleSettings, additionalSettings)
        // Set before the request is made; a null argument overwrites whatever callback an earlier
        // flow left on the manager.
        LandaZoSdkManager.instance.flowActionsCallback = flowActionsCallback
        // Success passes the fragment on unchanged; Error is mapped with toSpotException, so
        // onFailure is the only way a failure reaches the caller.
        LandaZoSdkManager.instance.getConversationFragment(postId, options) { response ->
            when (response) {
                is LandaZoResponse.Success -> callback.onSuccess(response.data)
                is LandaZoResponse.Error -> callback.onFailure(response.error.toSpotException())
            }
        }
    }

    @JvmOverloads
    override fun getPreConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        additionalSettings: OWAdditionalSettings,
        flowActionsCallback: OWFlowActionsCallbacks?,
        callback: SpotCallback<Fragment>
    ) {
        // Same order as getConversation: options built, shared callback replaced, then the
        // pre-conversation fragment is requested.
        val options = createDefaultOptions(articleSettings, additionalSettings)
        LandaZoSdkManager.instance.flowActionsCallback = flowActionsCallback
        LandaZoSdkManager.instance.getPreConversationFragment(postId, options) { response ->
            when (response) {
                is LandaZoResponse.Success -> callback.onSuccess(response.data)
                is LandaZoResponse.Error -> callback.onFailure(response.error.toSpotException())
            }
        }
    }
}
