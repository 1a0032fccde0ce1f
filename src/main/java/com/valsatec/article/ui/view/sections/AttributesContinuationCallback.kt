/*
 * Turns a JSON script result into a string map and hands it to a waiting coroutine. The object's
 * "attr" text is split into entries separated by semicolons, each "key:value" entry is stored, and
 * the map resumes the continuation through an unchecked cast to T. Blank attribute text and JSON
 * parse failures resume it with null instead.
 */
package com.valsatec.article.ui.view.sections

import android.webkit.ValueCallback
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Parses the "attr" field of a script result into key/value pairs and resumes the continuation with them.
 */
internal class AttributesContinuationCallback<T>(private val continuation: CancellableContinuation<T?>) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        if (value != null) {
            try {
                JSONObject(value).optString("attr")?.let { attrs ->
                    if (attrs.isNotBlank()) {
                        val attrsHashMap = HashMap<String, String>()
                        // For "a:b;c:d:e" only a=b is kept, because "c:d:e" splits into three
                        // parts; a repeated key keeps its last value.
                        attrs.split(";").forEach { itemEach ->
                            val item = itemEach.split(":")
                            if (item.isNotEmpty() && item.size == 2) {
                                attrsHashMap[item[0]] = item[1]
                            }
                        }
                        continuation.resume(attrsHashMap as T?)
                    } else {
                        continuation.resume(null)
                    }
                } ?: continuation.resume(null)
            } catch (e: JSONException) {
                YCrashManager.logHandledException(e)
                continuation.resume(null)
            }
        }
    }
}
