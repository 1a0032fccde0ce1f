package com.yahoo.canvass.stream.utils

import android.content.Context
import android.content.Intent

object IntentUtils {

    /** A chooser titled [title] over the apps that can send [text] (plain text) with [subject]. */
    @JvmStatic
    fun createShareChooserIntent(context: Context, title: String, text: String, subject: String): Intent {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        return Intent.createChooser(send, title)
    }
}
