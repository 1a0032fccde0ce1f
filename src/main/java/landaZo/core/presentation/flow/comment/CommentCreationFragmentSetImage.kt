/*
 * Resizes and compresses a picked bitmap, shows it with its remove control, hands it to the view
 * model and then refreshes the post button.
 */
package landaZo.core.presentation.flow.comment

import android.graphics.Bitmap
import landaZo.core.utils.compress
import landaZo.core.utils.resize
import landaZo.core.utils.visible

internal suspend fun CommentCreationFragment.setImage(bitmap: Bitmap) {
    val resizedBitmap = bitmap.resize()
    val compressedBitmap = resizedBitmap.compress(requireContext())
    binding.landazoCoreIvContentImage.root.visible()
    binding.landazoCoreIvRemoveMediaContent.visible()
    binding.landazoCoreIvContentImage.imageView.setImageBitmap(compressedBitmap)
    // The view model gets the same compressed bitmap that is on screen, not the original one.
    viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnImageSelected(compressedBitmap))
    updatePostButtonState()
}
