// Stand-in for the live-chat library's input bar look (the library is not served by any registry):
// the text field's background and input type; an app overrides what it wants changed.
package com.yahoo.mobile.client.android.livechat.ui.softInput

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType

open class SoftInputTheme(@JvmField protected val context: Context) {
    open fun getInputBackground(): Drawable? = null

    open fun getInputType(): Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
}
