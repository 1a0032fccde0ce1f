package com.valsatec.article.ui.slideshow.utils

import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.valsatec.article.ui.R

/**
 * Makes links in the caption clickable and tints them with the SDK link color.
 */
internal fun TextView.formatCaptionText() {
    // Without LinkMovementMethod, link spans in the caption render but don't respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
    setLinkTextColor(resources.getColor(R.color.article_ui_sdk_smurfette, null))
}
