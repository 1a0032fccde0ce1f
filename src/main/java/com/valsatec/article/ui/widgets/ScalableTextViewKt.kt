@file:JvmName("ScalableTextViewKt")

package com.valsatec.article.ui.widgets

import android.widget.TextView

// simple textview doesn't have an api to update the scale, so this extension will only work
// for ScalableTextView
fun TextView.setTextScale(textScale: Float) {
    // Other TextView types ignore the call and keep their size.
    if (this is ScalableTextView) setTextScale(textScale)
}
