/*
 * Shows a caller-supplied view inside a frameless, translucent, full-screen dialog that back
 * presses and outside touches do not dismiss. onCreate sets the style before onCreateDialog builds
 * the dialog and turns off cancelling. onCreateView returns an empty FrameLayout that fills its
 * parent, and onViewCreated fills it from callback. callback is a plain field that is not saved in
 * the fragment's arguments or state, so it must be assigned before the view is created.
 */
package com.yahoo.mobile.client.android.abu.common.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment

class YFullscreenDialogFragment : DialogFragment() {

    /**
     * Read only in onViewCreated. If it is null, the dialog shows an empty frame with the theme's
     * background.
     */
    var callback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = FrameLayout(requireContext())
        rootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callback?.let {

            it.fullScreenView?.let {
                // The view is added as a full-size child, so it must not already have a parent, or
                // Android's addView throws IllegalStateException.
                val container = view as ViewGroup
                container.addView(
                    it,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }

            it.fullScreenDialogBackgroundColor?.let {
                // Skipped when the fragment has no dialog, so the color only reaches a shown
                // dialog window.
                dialog?.window?.decorView?.setBackgroundColor(it)
            }
        }
    }

    /**
     * setStyle only works here because onCreate runs before onCreateDialog reads the style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // set style, no frame
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both the fragment flag and the dialog itself are made non-cancelable, so only code can
        // dismiss the dialog.
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setOnKeyListener(FullscreenDialogKeyListener())
        return dialog
    }

    companion object {
        /** The dialog's key listener: key events are never consumed here. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = false
    }

    /**
     * interface that callback the dialog fragment
     */
    interface Callback {

        /**
         * the target interactive view.
         */
        val fullScreenView: View?

        /**
         * the background color of the dialog window.
         */
        @get:ColorInt
        val fullScreenDialogBackgroundColor: Int?
    }
}
