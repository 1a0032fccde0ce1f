/*
 * Contract for building each of the SDK's screens as a Fragment. Every method takes the post id,
 * the article settings and settings of its own. None returns the Fragment: each hands it to the
 * SpotCallback, so a caller can add the screen only once that callback has run.
 */
package landaZo.common.api.ui.views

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
import landaZo.core.api.impl.ui.views.*
import landaZo.core.data.remote.model.responses.LandaZoResponse

interface OWUIViews {
    /**
     * The nullable viewActionsCallbacks lets a caller pass no action callbacks, and every method
     * below takes it the same way.
     */
    fun getPreConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        preConversationSettings: OWPreConversationSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    )

    fun getConversation(
        postId: String,
        articleSettings: OWArticleSettings,
        conversationSettings: OWConversationSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    )

    fun getCommentCreation(
        postId: String,
        articleSettings: OWArticleSettings,
        commentCreationType: OWCommentCreationType,
        commentCreationSettings: OWCommentCreationSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    )

    /**
     * This is the only method that needs a comment id as well as the id of the post holding that
     * comment.
     */
    fun getCommentThread(
        commentId: String,
        postId: String,
        articleSettings: OWArticleSettings,
        commentThreadSettings: OWCommentThreadSettings,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    )

    fun getReportReasons(
        postId: String,
        articleSettings: OWArticleSettings,
        reportReasonsInfo: ReportReasonsInfo,
        viewActionsCallbacks: OWViewActionsCallbacks?,
        callback: SpotCallback<Fragment>
    )
}
