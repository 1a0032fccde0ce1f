/*
 * Declares the accessory view manager operations used inside the SDK: storing and reading the view
 * provider, setting the comment-creation requests callback, and clearing state on destroy.
 */
package landaZo.core.android

import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewManager
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewProvider
import landaZo.core.presentation.flow.comment.floating.OWCommentCreationRequestsCallback

internal interface OWAccessoryViewManagerInternal {
    fun setAccessoryViewProvider(viewProvider: OWAccessoryViewProvider?): OWAccessoryViewManager
    fun getAccessoryViewProvider(): OWAccessoryViewProvider?
    fun setRequestsCallback(callback: OWCommentCreationRequestsCallback?)
    fun onDestroy()
}
