/*
 * Sends one fixed tag with the article UI SDK version to the crash manager, and a flag makes every
 * later call do nothing.
 */
package com.valsatec.article.ui.utils

import com.yahoo.mobile.client.share.crashmanager.YCrashManager

// Adds the SDK tags only once
internal object YCrashManagerUtils {

    private var tagsAdded = false

    fun addTags() {
        if (!tagsAdded) {
            tagsAdded = true

            val tagMap = mapOf<String, String>("article_ui_sdk" to "21.0.0")
            YCrashManager.addTags(tagMap)
        }
    }
}
