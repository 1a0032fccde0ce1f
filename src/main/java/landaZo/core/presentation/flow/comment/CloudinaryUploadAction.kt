/*
 * Uploads one image to Cloudinary for the comment being written and feeds the result back into
 * CommentCreationViewModel. On success it stores the image's size, but only if this upload is
 * still current. On failure it sends an error event, shows a general error message and removes the
 * attached image.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.R
import landaZo.core.data.remote.model.ImageContentType
import landaZo.core.utils.CloudinaryFactory

internal class CloudinaryUploadAction(
    private val viewModel: CommentCreationViewModel,
    private val publicId: String,
    private val imageString: String
) {

    suspend fun upload() {
        CloudinaryFactory.instance.uploadToCloudinary(
            cloudinarySignUseCase = viewModel.cloudinarySignUseCase,
            postId = viewModel.currentPostId,
            publicId = publicId,
            imageDataBinary = imageString,
            onSuccess = { height, width ->
                // Only apply the result if this upload is still the one in progress
                if (viewModel.isImageUploading.value == true &&
                    viewModel.uploadingPublicId == publicId
                ) {
                    // The publicId is also used as the image url. The callback gives height before
                    // width, and the named arguments put each value in the right field.
                    viewModel.setImageData(
                        ImageContentType(
                            url = publicId,
                            width = width,
                            height = height
                        )
                    )
                    // postValue is used because the callback may not run on the main thread.
                    viewModel.isImageUploading.postValue(false)
                }
            },
            onFailure = { errorString: String ->
                viewModel.execute(
                    call = {
                        val event = viewModel.errorEventCreator.createNativeError(errorString)
                        viewModel.sendErrorEventUseCase.execute(viewModel.currentPostId, event)
                    }
                )

                viewModel.errorMessage.postValue(R.string.landazo_core_general_error)
                viewModel.onGifOrImageRemoved()
            }
        )
    }
}
