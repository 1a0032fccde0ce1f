package com.yahoo.mobile.client.android.abu.tv.ncp.model

/**
 * NCP content type.
 */
enum class NCPContentType {
    /**
     * VIDEO is the only content type this enum defines.
     */
    VIDEO
}
