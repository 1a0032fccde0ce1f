/*
 * Tells the view model that the camera source dialog has closed, which sends the camera-close
 * analytics event.
 */
package landaZo.core.presentation.flow.comment

import android.content.DialogInterface

internal class CameraDialogDismissListener(val fragment: CommentCreationFragment) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnCameraDialogClose)
    }
}
