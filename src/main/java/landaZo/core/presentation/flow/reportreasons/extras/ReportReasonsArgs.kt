/*
 * Parcelable arguments for the report reasons screen: the post id and conversation options
 * required by BaseArgs, the screen state, the reported message id with an optional parent id, a
 * thread flag, and an optional reason list that defaults to null.
 */
package landaZo.core.presentation.flow.reportreasons.extras

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.ConversationOptions
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.sample.ui.BaseArgs

@Parcelize
internal data class ReportReasonsArgs(
    override val postId: String,
    override val conversationOptions: ConversationOptions,
    val reportScreenState: ReportScreenState,
    val messageId: String,
    val parentId: String?,
    val isThread: Boolean,
    val reportReasons: List<ReportReason>? = null
) : BaseArgs, Parcelable
