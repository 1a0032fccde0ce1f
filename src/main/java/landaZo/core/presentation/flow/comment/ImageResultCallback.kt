/*
 * Handles the result of the camera or gallery activity for the composer screen. It reads
 * fragment.pendingImageAction, which must be set before the activity starts, to know where the
 * image is: the camera's file path or the gallery's returned URI. Camera photos are decoded and
 * turned upright from their EXIF orientation, while gallery images are passed on as loaded. Either
 * bitmap goes to the fragment's setImage in the view's lifecycle scope, and the action is reset to
 * NONE after every result.
 */
package landaZo.core.presentation.flow.comment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import landaZo.core.utils.getBitmapFromUri

internal class ImageResultCallback(val fragment: CommentCreationFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            when (fragment.pendingImageAction) {
                CommentCreationFragment.ImageAction.CAMERA -> {
                    // A missing or undecodable file yields null, and the result is dropped.
                    val imageBitmap = BitmapFactory.decodeFile(fragment.imagePickerHelper.currentPhotoPath)
                    if (imageBitmap != null) {
                        val exifInterface = fragment.imagePickerHelper.currentPhotoPath?.let { ExifInterface(it) }
                        val orientation = exifInterface?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        val matrix = Matrix()
                        // Other orientations, including mirrored ones and a missing tag, leave the
                        // matrix as the identity.
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                        }

                        // Applies the rotation with filtering. Example: a 4000 by 3000 photo
                        // tagged ROTATE_90 comes out 3000 by 4000.
                        val resizedBitmap = Bitmap.createBitmap(
                            imageBitmap, 0, 0, imageBitmap.width, imageBitmap.height, matrix, true
                        )

                        // Tied to the view's lifecycle, so the coroutine is cancelled if the view
                        // is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.setImage(resizedBitmap) }
                    }
                }
                CommentCreationFragment.ImageAction.GALLERY -> {
                    result.data?.data?.let {
                        fragment.requireContext().getBitmapFromUri(it)
                            ?.let { imageBitmap ->
                                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.setImage(imageBitmap) }
                            }
                    }
                }
                CommentCreationFragment.ImageAction.NONE -> Unit
            }
        }
        // Also reset on cancel, so a later result is not read with a stale action.
        fragment.pendingImageAction = CommentCreationFragment.ImageAction.NONE
    }
}
