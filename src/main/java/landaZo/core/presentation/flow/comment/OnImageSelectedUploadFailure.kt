/*
 * On a failed upload, logs the error text as a warning, posts the general error string resource,
 * then calls onGifOrImageRemoved on the view model.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.R
import landaZo.core.utils.logger.OWLogger

internal class OnImageSelectedUploadFailure(private val vm: CommentCreationVM) : (String) -> Unit {

    override fun invoke(errorString: String) {
        OWLogger.w("Failed to upload image: $errorString")
        vm.errorRequestFailedLiveData.postValue(R.string.landazo_core_general_error)
        vm.onGifOrImageRemoved()
    }
}
