/*
 * Streams the comment's status and the appeal's status for the clarity screen, on top of the base
 * outputs. Each value is paired with the initialization arguments it belongs to.
 */
package landaZo.core.presentation.flow.clarity

import kotlinx.coroutines.flow.Flow
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.base.BaseVMOutputsContract
import landaZo.core.presentation.flow.clarity.appeal.AppealStatus

internal interface CommentClarityVMOutputsContract : BaseVMOutputsContract {
    val commentStatusStateFlow: Flow<Pair<BaseInitializationArgs, CommentStatus>>

    val appealStatusStateFlow: Flow<Pair<BaseInitializationArgs, AppealStatus>>
}
