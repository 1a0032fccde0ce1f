/*
 * Base for dialogs shown as a Material bottom sheet. Subclasses supply the content view and handle
 * item taps. This class builds the dialog, forces the sheet fully open when it appears, and tells
 * an optional listener when the dialog is dismissed.
 */
package com.yahoo.mobile.client.android.libs.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BottomSheetDialogFragment : DialogFragment(), BottomSheetDialogAdapterListener {

    /**
     * Reassigned on each onCreateDialog. When the subclass returns null, the dialog gets no
     * content and no show listener.
     */
    private var bottomSheetLayout: View? = null

    var onBottomSheetDismissedListener: OnBottomSheetDismissedListener? = null

    /**
     * Method to return Bottom Sheet Dialog fragment view
     * Override this method to provide custom bottom sheet layout
     */
    abstract fun onBottomSheetViewCreated() : View?

    /**
     * Method to listen item click on bottom sheet list
     *
     * @param position clicked item's position
     */
    abstract override fun onTapBottomSheetItem(position : Int)

    /**
     * Method to set bottom sheet dialog view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(requireContext(), this.theme)
        bottomSheetLayout = onBottomSheetViewCreated()
        bottomSheetLayout?.let { view ->
            dialog.setContentView(view)
            // Runs when the dialog appears and is skipped if there is no activity or the activity
            // is finishing. STATE_EXPANDED plus a peek height equal to the screen height opens the
            // sheet at full size, e.g. a 2400 px peek on a 2400 px tall display.
            dialog.setOnShowListener {

                val activity = activity
                if (activity != null) {
                    if (activity.isFinishing) return@setOnShowListener
                    val displayMetrics = activity.resources.displayMetrics
                    val height = displayMetrics.heightPixels

                    val bottomSheet =
                            dialog.findViewById<View>(R.id.design_bottom_sheet)
                    val behavior = BottomSheetBehavior.from<View>(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.peekHeight = height
                }
            }
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onBottomSheetDismissedListener?.onBottomSheetDismissed()
    }

    /**
     * Scoped to the host activity, so fragments of the same activity get the same view model;
     * requireActivity throws if the fragment is not attached.
     */
    @VisibleForTesting
    internal val userFeedbackViewModel: UserFeedbackViewModel
        get() = ViewModelProvider(requireActivity())[UserFeedbackViewModel::class.java]
}
