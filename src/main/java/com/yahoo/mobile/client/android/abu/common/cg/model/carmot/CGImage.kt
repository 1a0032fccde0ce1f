package com.yahoo.mobile.client.android.abu.common.cg.model.carmot

import com.yahoo.mobile.client.android.abu.common.cg.model.mysterio.CGTransformedImage

data class CGImage(
    val width: Int,
    val height: Int,
    val url: String,
    val resolutions: List<CGTransformedImage>?
) {
    /**
     * Get the image url specified by tag
     *
     * @param tag the image tag defined by Mysterio
     * @return the image url, null if not found
     */
    fun getImageUrlByTag(tag: String): String? {
        // Returns the first match if tags repeat; null when resolutions is null or no tag matches.
        return resolutions?.find { it.tag == tag }?.url
    }
}
