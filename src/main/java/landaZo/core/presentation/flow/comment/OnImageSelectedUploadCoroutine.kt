/*
 * Suspends while uploading the image string to Cloudinary for the current post;
 * ImageSelectedHandler receives this view model and publicId, and OnImageSelectedUploadFailure
 * handles error strings.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.utils.CloudinaryFactory

/**
 * Uploading image to Cloudinary
 */
internal suspend fun CommentCreationVM.onImageSelectedUpload(publicId: String, imageString: String) {
    CloudinaryFactory.instance.uploadToCloudinary(
        cloudinarySignUseCase,
        currentPostId,
        publicId,
        imageString,
        ImageSelectedHandler(this, publicId),
        OnImageSelectedUploadFailure(this)
    )
}
