/*
 * Adapts a no-argument Kotlin lambda to a dialog cancel listener, running it on each cancel.
 */
package landaZo.core.utils

import android.content.DialogInterface

internal class CancelClickListener(
    private val onCancel: () -> Unit
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        onCancel.invoke()
    }
}
