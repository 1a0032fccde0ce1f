package com.yahoo.mobile.client.android.abu.common.resolution

/**
 * An enum used to specify the resolution when requesting thumbnail.
 */
enum class ThumbnailResolution(val width: Int, val height: Int, val resolution: String = "${width}x$height") {
    /**
     * The resolution string defaults to width and height joined by "x", e.g. NTK gives "960x540".
     */
    NTK(960, 540),
    STORY_THUMBNAIL(670, 376),
    STORY_LIST(276, 276),
}
