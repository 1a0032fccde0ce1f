// Stand-in for the live-chat library's input bar (the library is not served by any registry): a
// row of the app's start view, the text field and a send button.
package com.yahoo.mobile.client.android.livechat.ui.softInput

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class SoftInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val startContainer = FrameLayout(context)
    private val input = EditText(context)
    private val send = TextView(context)
    private var controller: SoftInputController? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        input.setHint(com.yahoo.mobile.client.android.livechat.R.string.livechat_input_hint)
        send.setText(com.yahoo.mobile.client.android.livechat.R.string.livechat_send)
        send.gravity = Gravity.CENTER
        addView(startContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(send, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun getController(activity: Activity?, theme: SoftInputTheme): SoftInputController =
        controller ?: SoftInputController(activity, input, send, theme).also { controller = it }

    fun setCustomStartView(view: View, width: Int, height: Int) {
        (view.parent as? ViewGroup)?.removeView(view)
        startContainer.addView(view, FrameLayout.LayoutParams(width, height))
    }
}
