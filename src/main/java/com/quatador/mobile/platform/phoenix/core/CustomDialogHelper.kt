package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

/** The account screens' own dialogs: a title, a message and buttons stacked under them. */
object CustomDialogHelper {

    /** Which part of a button shows that it is pressed. */
    enum class ButtonType {
        /** A filled button: its background takes the highlight. */
        PRIMARY,

        /** A text-only button: its text takes the highlight. */
        SECONDARY,
    }

    /**
     * Fills [dialog] with the two-button layout: the first button above the second, each running
     * its own listener. The listeners decide whether the dialog closes.
     */
    @JvmStatic
    fun generateTwoVerticalButtonDialog(
        dialog: Dialog,
        title: String,
        message: String,
        firstButtonText: String,
        firstButtonListener: View.OnClickListener,
        secondButtonText: String,
        secondButtonListener: View.OnClickListener,
    ) {
        dialog.setContentView(R.layout.phoenix_custom_dialog_two_vertical_button)
        dialog.findViewById<TextView>(R.id.phoenix_custom_dialog_title).text = title
        dialog.findViewById<TextView>(R.id.phoenix_custom_dialog_message).text = message
        dialog.findViewById<Button>(R.id.phoenix_custom_dialog_button_one).apply {
            text = firstButtonText
            setOnClickListener(firstButtonListener)
        }
        dialog.findViewById<Button>(R.id.phoenix_custom_dialog_button_two).apply {
            text = secondButtonText
            setOnClickListener(secondButtonListener)
        }
    }

    /**
     * Press feedback: while the finger is down the button takes the theme's highlight colour; on
     * release or cancel it returns to its own look.
     */
    @JvmStatic
    fun createOnTouchListenerForMotionEvent(event: MotionEvent, button: Button, buttonType: ButtonType, theme: Resources.Theme) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val value = TypedValue()
                if (!theme.resolveAttribute(android.R.attr.colorControlHighlight, value, true)) return
                val highlight = ColorStateList.valueOf(value.data)
                if (buttonType == ButtonType.PRIMARY) {
                    button.backgroundTintList = highlight
                } else {
                    button.tag = button.textColors
                    button.setTextColor(highlight)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (buttonType == ButtonType.PRIMARY) {
                    button.backgroundTintList = null
                } else {
                    (button.tag as? ColorStateList)?.let { button.setTextColor(it) }
                }
            }
        }
    }
}
