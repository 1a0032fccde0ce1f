/*
 * Holds a text template with argument arrays stored by key; a caller looks up an array by key,
 * then formats the template with it.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import java.util.IllegalFormatException
import java.util.Locale

/**
 * 訂閱資料
 * @param template 文字模版
 * @param args 模版參數；目前功能每個模版僅接受一組參數
 */
data class TopicData(
    val template: String,
    val args: Map<String, Array<String>>
) {
    fun getParametersForTemplateKey(templateKey: String): Array<String>? {
        return args[templateKey]
    }

    /**
     * Formats with the device's default locale. A template that does not match its arguments
     * yields null instead of throwing, and the stack trace is printed only in debug builds.
     */
    fun getDescriptionByTemplateParameters(parameters: Array<String>): String? {
        return try {
            String.format(Locale.getDefault(), template, *parameters)
        } catch (e: IllegalFormatException) {
            if (CommonModule.app.buildType == AppBuildType.DEBUG)
                e.printStackTrace()
            null
        }
    }
}
