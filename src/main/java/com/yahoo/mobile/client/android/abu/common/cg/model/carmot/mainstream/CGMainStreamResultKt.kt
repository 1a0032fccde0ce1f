/*
 * Parses the main-stream JSON response into a CGMainStreamResult built from the first stream
 * entry's carmotHits and the optional expId. Pagination uuids are read separately from that same
 * first entry, and only when it flags nextPage.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream

import com.yahoo.mobile.client.android.abu.common.utils.mapNotNullSafely
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import org.json.JSONObject

/**
 * Unwraps hit.licensedCarmotData.carmotData; getJSONObject throws JSONException if any level is
 * missing.
 */
private fun JSONObject.toCGLicensedAsset(): CGLicensedAsset {
    return getJSONObject("hit").getJSONObject("licensedCarmotData").getJSONObject("carmotData").toCGCarmotData().let {
        CGLicensedAsset(it)
    }
}

fun JSONObject.getPaginationUuidsFromCGMainStreamResult(): String? {
    return optJSONObject("data")?.optJSONObject("main")?.optJSONArray("stream")?.optJSONObject(0)?.let {
        // A missing or false nextPage yields null, so no uuids are returned even if pagination
        // exists.
        if (it.optBoolean("nextPage"))
            it
        else
            null
    }?.optJSONObject("pagination")?.optStringNullable("uuids")
}

fun JSONObject.toCGMainStreamResult(): CGMainStreamResult {
    val main = getJSONObject("data").getJSONObject("main")
    val expId = main.optStringNullable("expId")
    val stream = main.getJSONArray("stream")
    val items = stream.optJSONObject(0).getJSONArray("carmotHits").mapNotNullSafely {
        it.toCGLicensedAsset()
    }
    return CGMainStreamResult(items, expId)
}
