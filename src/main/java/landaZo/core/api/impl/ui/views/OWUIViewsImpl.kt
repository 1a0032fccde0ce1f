/*
 * Produces the SDK's UI screens as Fragments: pre-conversation, full conversation, comment
 * creation, a single comment thread and report reasons. All five methods follow the same path.
 * Each builds conversation options from the caller's settings with the viewable mode fixed to
 * INDEPENDENT. It then stores the caller's view-action callbacks on the shared LandaZoSdkManager
 * singleton and asks that manager for the matching fragment. Finally it converts the manager's
 * LandaZoResponse into a success or failure on the caller's SpotCallback. The class holds no state
 * of its own, so the singleton's callback field is the only state that calls share.
 */
package landaZo.core.api.impl.ui.views

import androidx.fragment.app.Fragment
import landaZo.common.api.callbacks.OWViewActionsCallbacks
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.model.OWCommentCreationType
import landaZo.common.api.model.ReportReasonsInfo
import landaZo.common.api.model.settings.article.OWArticleSettings
import landaZo.common.api.model.settings.commentcreation.OWCommentCreationSettings
import landaZo.common.api.model.settings.commentthread.OWCommentThreadSettings
import landaZo.common.api.model.settings.conversation.OWConversationSettings
import landaZo.common.api.model.settings.preconversation.OWPreConversationSettings
import landaZo.common.api.ui.views.OWUIViews
import landaZo.common.internal.model.settings.OWViewableMode
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.extras.createDefaultOptions
import landaZo.core.api.extras.toSpotException
import landaZo.core.data.remote.model.responses.LandaZoResponse

/**
 * Every method delegates to LandaZoSdkManager.instance, so the manager must be available before
 * any of them is called.
 */
@Suppress("SpreadOperator")
internal class OWUIViewsImpl : OWUIViews {

    @JvmOverloads
    override fun getPreConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        preConversationSettings: OWPreConversationSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    ) {
        // Of the screen-specific settings, only the pre-conversation settings go into these
        // options. The other screens pass their own settings through the same helper instead.
        val conversationOptions = createDefaultOptions(
            articleSettings = articleSettings,
            preConversationSettings = preConversationSettings,
            viewableMode = OWViewableMode.INDEPENDENT
        )
        // This overwrites one field shared by every method here, so the most recent call's
        // callbacks replace earlier ones, and passing null clears them. It is assigned before the
        // fragment request, so the manager already holds it when it builds the fragment.
        LandaZoSdkManager.instance.viewActionsCallback = viewActionsCallbacks
        LandaZoSdkManager.instance.getPreConversationFragment(
            postId = postId,
            conversationOptions = conversationOptions
        ) { response ->
            when (response) {
                is LandaZoResponse.Success -> {
                    // The when covers only Success and Error. For each request, the caller
                    // receives either the fragment or a converted exception.
                    callback.onSuccess(response.data)
                }
                is LandaZoResponse.Error -> {
                    // Manager errors are mapped to the SDK's public exception type with
                    // toSpotException before they reach the caller.
                    callback.onFailure(response.error.toSpotException())
                }
            }
        }
    }

    @JvmOverloads
    override fun getConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        conversationSettings: OWConversationSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    ) {
        // Here the conversation settings fill the screen-specific slot of the shared options
        // helper, and the mode is again INDEPENDENT.
        val conversationOptions = createDefaultOptions(
            articleSettings = articleSettings,
            conversationSettings = conversationSettings,
            viewableMode = OWViewableMode.INDEPENDENT
        )
        // This call also replaces the callbacks that any previous screen request stored on the
        // manager.
        LandaZoSdkManager.instance.viewActionsCallback = viewActionsCallbacks
        LandaZoSdkManager.instance.getConversationFragment(
            postId = postId,
            conversationOptions = conversationOptions
        ) { response ->
            when (response) {
                is LandaZoResponse.Success -> {
                    callback.onSuccess(response.data)
                }
                is LandaZoResponse.Error -> {
                    callback.onFailure(response.error.toSpotException())
                }
            }
        }
    }

    @JvmOverloads
    override fun getCommentCreation(
        postId: String,
        articleSettings: OWArticleSettings,
        commentCreationType: OWCommentCreationType,
        commentCreationSettings: OWCommentCreationSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    ) {
        // The comment creation type is not part of the options. It goes to the manager as a
        // separate argument in the request below.
        val conversationOptions = createDefaultOptions(
            articleSettings = articleSettings,
            commentCreationSettings = commentCreationSettings,
            viewableMode = OWViewableMode.INDEPENDENT
        )
        LandaZoSdkManager.instance.viewActionsCallback = viewActionsCallbacks
        // The fragment request receives the post id, the creation type and the options built
        // above.
        LandaZoSdkManager.instance.getCommentCreationFragment(
            postId = postId,
            commentCreationType = commentCreationType,
            conversationOptions = conversationOptions
        ) { response ->
            when (response) {
                is LandaZoResponse.Success -> {
                    callback.onSuccess(response.data)
                }
                is LandaZoResponse.Error -> {
                    callback.onFailure(response.error.toSpotException())
                }
            }
        }
    }

    @JvmOverloads
    override fun getCommentThread(
        commentId: String,
        postId: String,
        articleSettings: OWArticleSettings,
        commentThreadSettings: OWCommentThreadSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    ) {
        // The thread screen takes its own settings. commentId is the first parameter here, but it
        // is passed to the manager by name below, so parameter order does not matter.
        val conversationOptions = createDefaultOptions(
            articleSettings = articleSettings,
            commentThreadSettings = commentThreadSettings,
            viewableMode = OWViewableMode.INDEPENDENT
        )
        LandaZoSdkManager.instance.viewActionsCallback = viewActionsCallbacks
        // postId and commentId are both Strings, so passing them by name keeps them from being
        // swapped silently.
        LandaZoSdkManager.instance.getCommentThreadFragment(
            postId = postId,
            commentId = commentId,
            conversationOptions = conversationOptions
        ) { response ->
            when (response) {
                is LandaZoResponse.Success -> {
                    callback.onSuccess(response.data)
                }
                is LandaZoResponse.Error -> {
                    callback.onFailure(response.error.toSpotException())
                }
            }
        }
    }

    @JvmOverloads
    override fun getReportReasons(
        postId: String,
        articleSettings: OWArticleSettings,
        reportReasonsInfo: ReportReasonsInfo,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    ) {
        // No screen-specific settings are added, so these options carry only the article settings
        // and the mode. reportReasonsInfo goes directly to the manager instead.
        val conversationOptions = createDefaultOptions(
            articleSettings = articleSettings,
            viewableMode = OWViewableMode.INDEPENDENT
        )
        LandaZoSdkManager.instance.viewActionsCallback = viewActionsCallbacks
        LandaZoSdkManager.instance.getReportReasonsFragment(
            postId = postId,
            reportReasonsInfo = reportReasonsInfo,
            conversationOptions = conversationOptions
        ) { response ->
            when (response) {
                is LandaZoResponse.Success -> {
                    callback.onSuccess(response.data)
                }
                is LandaZoResponse.Error -> {
                    // The error path is the same as in the other four methods: it converts the
                    // manager error and reports it through onFailure.
                    callback.onFailure(response.error.toSpotException())
                }
            }
        }
    }
}
