/*
 * Handles a choice in the image source dialog: item 0 takes a photo, item 1 picks from the
 * gallery, and any other index does nothing. Each choice first reports its analytics event through
 * the view model.
 */
package landaZo.core.presentation.flow.comment

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import landaZo.core.utils.logger.OWLogger

internal class ImageSourceDialogClickListener(val fragment: CommentCreationFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnCameraTakePhotoClicked)
                // With camera permission the camera opens at once; otherwise the permission
                // request runs first.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    fragment.launchCamera()
                else fragment.requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            1 -> {
                fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnCameraChooseFromGalleryClicked)
                val intent = fragment.imagePickerHelper.getImageFromGalleryIntent()
                try {
                    // Set before the launch so that ImageResultCallback reads the result as a
                    // gallery URI.
                    fragment.pendingImageAction =
                        CommentCreationFragment.ImageAction.GALLERY
                    fragment.startActivityLauncher.launch(intent)
                } catch (exception: Exception) {
                    // A failed launch, such as no app handling the intent, is only logged.
                    OWLogger.e(
                        message = exception.message ?: "",
                        throwable = exception
                    )
                }
            }
        }
    }
}
