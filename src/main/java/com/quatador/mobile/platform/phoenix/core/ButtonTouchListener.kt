/*
 * Passes every touch on the button to CustomDialogHelper with its button type and theme, then
 * returns false so the touch is not consumed.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.res.Resources
import android.view.MotionEvent
import android.view.View
import android.widget.Button

class ButtonTouchListener(
    private val button: Button,
    private val buttonType: CustomDialogHelper.ButtonType,
    private val theme: Resources.Theme?,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        CustomDialogHelper.createOnTouchListenerForMotionEvent(event!!, button, buttonType, theme!!)
        return false
    }
}
