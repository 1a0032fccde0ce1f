/*
 * Turns a JSON object into a CGLiveVideo. It returns null when the status field is missing or
 * empty, or when it names no CGLiveVideoStatus entry.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.networkapi

import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import org.json.JSONObject

fun JSONObject.toCGLiveVideo(): CGLiveVideo? {
    val statusStr = this.optStringNullable("status")?.takeIf { it.isNotEmpty() } ?: return null
    // Matching ignores case, so "live" becomes LIVE; text that matches no entry gives null, not
    // UNKNOWN.
    val status = CGLiveVideoStatus.entries.find { it.name.equals(statusStr, ignoreCase = true) }
    return status?.let { CGLiveVideo(it) }
}
