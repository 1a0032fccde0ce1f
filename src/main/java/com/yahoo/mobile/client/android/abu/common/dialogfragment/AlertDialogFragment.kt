/*
 * Shows a message dialog with an optional title and one, two or two vertically stacked buttons,
 * reports OK or cancel taps to a listener and dismisses itself after any click. The factory
 * methods store the title, message and cancelable flag in the arguments bundle. onCreate reads
 * saved state first and then the arguments, so argument values win for those three fields, while
 * the button type comes only from saved state or the setter. onCreateDialog applies the cancelable
 * flag, and onCreateView builds the buttons from the current fields. Button style, labels and
 * listener are plain fields set through setters, so they must be set before the view is created to
 * show up.
 */
package com.yahoo.mobile.client.android.abu.common.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.yahoo.mobile.client.android.abu.common.R

class AlertDialogFragment : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Defaults to a cancelable dialog without a title.
         */
        fun getInstance(msg: String?): AlertDialogFragment = getInstance(msg, true)
        fun getInstance(msg: String?, cancelable: Boolean): AlertDialogFragment =
            getInstance(null, msg, cancelable)

        /**
         * The title is stored only when non-empty, so null and "" both leave the key absent and
         * onCreateView keeps the title view as the layout defines it.
         */
        fun getInstance(
            title: String?,
            msg: String?,
            cancelable: Boolean
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    if (!title.isNullOrEmpty()) {
                        putString(KEY_TITLE, title)
                    }
                    putString(KEY_MSG, msg)
                    putBoolean(KEY_CANCELABLE, cancelable)
                }
            }
        }

        private const val KEY_MSG = "key_msg"
        private const val KEY_TITLE = "key_title"
        /**
         * Written only to saved state, never to the arguments.
         */
        private const val KEY_BUTTON_TYPE = "key_button_type"
        private const val KEY_CANCELABLE = "key_cancelable"
    }

    enum class ButtonType(val type: Int) {
        TYPE_ONE_BUTTON(0),
        TYPE_TWO_BUTTON(1),
        TYPE_TWO_BUTTON_VERTICAL(2);
    }

    interface OnButtonClickListener {
        fun onCancelClick()
        fun onOKClick()
    }

    private var contentMsg: String? = null
    private var titleText: String? = null
    private lateinit var tvContent: TextView
    private lateinit var tvTitle: TextView
    private var buttonType = ButtonType.TYPE_TWO_BUTTON
    /**
     * The listener and button labels are not written to the bundle, so a recreated fragment has
     * them only if they are set again.
     */
    private var listener: OnButtonClickListener? = null
    private var okButtonText: String? = null
    private var cancelButtonText: String? = null
    private var cancelable = true

    /**
     * Horizontal and vertical ids map to the same callbacks. dismissAllowingStateLoss lets the
     * dismiss go through even after the state has been saved.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnOk, R.id.btnOk_vertical -> listener?.onOKClick()
            R.id.btnCancel, R.id.btnCancel_vertical -> listener?.onCancelClick()
        }

        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onSaveInstanceState always writes KEY_BUTTON_TYPE, so the cast finds a ButtonType
        // whenever saved state exists. The arguments below then overwrite the other three fields.
        savedInstanceState?.let {
            titleText = it.getString(KEY_TITLE)
            contentMsg = it.getString(KEY_MSG)
            buttonType = it.getSerializable(KEY_BUTTON_TYPE) as ButtonType
            cancelable = it.getBoolean(KEY_CANCELABLE)
        }

        arguments?.let {
            titleText = it.getString(KEY_TITLE)
            contentMsg = it.getString(KEY_MSG)
            // getBoolean returns false for a missing key, but the factory always writes it.
            cancelable = it.getBoolean(KEY_CANCELABLE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // Removes the platform title bar so that only the layout's own title view is used;
            // requestFeature must run before the content is set.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
            if (!cancelable) {
                // The fragment flag blocks dismissal by the back key, and
                // setCanceledOnTouchOutside blocks taps outside the dialog.
                isCancelable = false
                it.setCancelable(false)
                it.setCanceledOnTouchOutside(false)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.common_fragment_alert_dialog, null).apply {
        tvContent = findViewById(R.id.content)!!
        tvContent.text = contentMsg
        tvTitle = findViewById(R.id.title)!!
        // The title view is made visible only when there is text for it.
        if (!titleText.isNullOrEmpty()) {
            tvTitle.text = titleText
            tvTitle.visibility = View.VISIBLE
        }
        var btnOk = findViewById<View>(R.id.btnOk)
        var btnCancel = findViewById<View>(R.id.btnCancel)
        // The vertical style swaps both button references and which container is visible, so the
        // rest of the method works the same for either layout.
        if (buttonType == ButtonType.TYPE_TWO_BUTTON_VERTICAL) {
            btnOk = findViewById(R.id.btnOk_vertical)
            btnCancel = findViewById(R.id.btnCancel_vertical)
            findViewById<View>(R.id.buttons).visibility = View.GONE
            findViewById<View>(R.id.buttons_vertical).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.buttons).visibility = View.VISIBLE
            findViewById<View>(R.id.buttons_vertical).visibility = View.GONE
        }
        btnOk.setOnClickListener(this@AlertDialogFragment)
        // A custom label replaces the layout text only when it was set. The cast expects the
        // button view to be a TextView.
        okButtonText?.let {
            (btnOk as TextView).text = it
        }
        // With one button, cancel is hidden and gets no click listener.
        if (buttonType == ButtonType.TYPE_ONE_BUTTON) {
            btnCancel.visibility = View.GONE
        } else {
            btnCancel.setOnClickListener(this@AlertDialogFragment)
            btnCancel.visibility = View.VISIBLE
            cancelButtonText?.let {
                (btnCancel as TextView).text = it
            }
        }
    }

    /**
     * The title is not written here; onCreate reads it back from the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MSG, contentMsg)
        outState.putSerializable(KEY_BUTTON_TYPE, buttonType)
        outState.putBoolean(KEY_CANCELABLE, cancelable)
    }

    fun setButtonStyle(type: ButtonType) {
        buttonType = type
    }

    fun setCancelButtonText(text: String?) {
        cancelButtonText = text
    }

    fun setOkButtonText(text: String?) {
        okButtonText = text
    }

    fun setOnButtonClickListener(cl: OnButtonClickListener?) {
        listener = cl
    }
}
