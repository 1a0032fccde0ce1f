// Stand-in for the live-chat library's input bar controller (the library is not served by any
// registry): it hands what the user sends to the app's callbacks. Input needs the signed-in chat
// user; without one, the app is asked (requestInput) to sign the user in and nothing is sent.
package com.yahoo.mobile.client.android.livechat.ui.softInput

import android.app.Activity
import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.yahoo.mobile.client.android.livechat.core.LiveChat

class SoftInputController internal constructor(
    private val activity: Activity?,
    private val input: EditText,
    send: TextView,
    theme: SoftInputTheme,
) {
    interface ICallbacks {
        fun inputComplete(message: String)

        fun inputSticker(id: String, url: String)

        fun requestInput(): Boolean
    }

    private var callbacks: ICallbacks? = null

    init {
        theme.getInputBackground()?.let { input.background = it }
        input.inputType = theme.getInputType()
        input.imeOptions = EditorInfo.IME_ACTION_SEND
        input.setOnFocusChangeListener { _, hasFocus -> if (hasFocus && !signedIn()) input.clearFocus() }
        input.setOnEditorActionListener { _, actionId, _ -> (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send() } }
        send.setOnClickListener { send() }
    }

    fun setCallbacks(callbacks: ICallbacks?) {
        this.callbacks = callbacks
    }

    fun hideSoftInputFromWindow() {
        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(input.windowToken, 0)
        input.clearFocus()
    }

    private fun signedIn(): Boolean {
        if (LiveChat.getInstance().currentUser != null) return true
        callbacks?.requestInput()
        return false
    }

    private fun send() {
        val text = input.text.toString().trim()
        if (text.isEmpty() || !signedIn()) return
        input.text = null
        callbacks?.inputComplete(text)
    }
}
