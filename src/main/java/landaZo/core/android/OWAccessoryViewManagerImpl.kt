/*
 * Holds the host's accessory view provider and a callback for comment-creation requests as
 * nullable fields on one singleton. request forwards only user-input text manipulation actions to
 * the callback and ignores other options; it does nothing while no callback is set. onDestroy
 * clears the callback but keeps the provider, so a new callback must be set before requests reach
 * anyone again.
 */
package landaZo.core.android

import javax.inject.Inject
import javax.inject.Singleton
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewManager
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewProvider
import landaZo.common.api.model.settings.commentcreation.comment.OWCommentCreationRequestOption
import landaZo.core.presentation.flow.comment.floating.OWCommentCreationRequestsCallback
import landaZo.core.utils.logger.OWLogger

@Singleton
internal class OWAccessoryViewManagerImpl @Inject constructor() : OWAccessoryViewManager, OWAccessoryViewManagerInternal {
    private var accessoryViewProvider: OWAccessoryViewProvider? = null
    private var requestsCallback: OWCommentCreationRequestsCallback? = null

    /**
     * Returns the manager itself so calls can be chained; passing null clears the stored provider.
     */
    override fun setAccessoryViewProvider(viewProvider: OWAccessoryViewProvider?): OWAccessoryViewManager {
        OWLogger.d("${OWAccessoryViewManagerImpl::class.java.name}: setAccessoryViewProvider")
        accessoryViewProvider = viewProvider
        return this
    }

    override fun getAccessoryViewProvider(): OWAccessoryViewProvider? {
        return accessoryViewProvider
    }

    override fun setRequestsCallback(callback: OWCommentCreationRequestsCallback?) {
        requestsCallback = callback
    }

    override fun request(request: OWCommentCreationRequestOption) {
        OWLogger.d("${OWAccessoryViewManagerImpl::class.java.name}: request: $request")
        if (request is OWCommentCreationRequestOption.ManipulateUserInputText) {
            requestsCallback?.manipulateText(request.action)
        }
    }

    override fun onDestroy() {
        requestsCallback = null
        OWLogger.d("${OWAccessoryViewManagerImpl::class.java.name}: onDestroy")
    }
}
