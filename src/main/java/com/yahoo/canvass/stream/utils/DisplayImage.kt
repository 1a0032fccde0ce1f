/*
 * A mutable holder for one image's URL, size, aspect ratio, MIME type and preview URL.
 */
package com.yahoo.canvass.stream.utils

data class DisplayImage(
    var url: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var aspectRatio: Float = 0f,
    var mimeType: String? = null,
    var previewUrl: String? = null
)
