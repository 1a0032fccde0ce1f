/*
 * Stream item whose string type drives its behavior: canBeSaved and isVideoType compare type
 * against the companion's constants. Every field but id and entityId is mutable, so it may be set
 * after construction.
 */
package com.yahoo.mobile.client.android.abu.tv.model.stream

class TvEntity(
    val id: String,
    val entityId: String?,
    var host: TvEntityHost? = null,
    var type: String? = null,
    var source: String? = null,
    var createTime: Long = 0,
    var canvassInfo: CanvassInfo? = null,
    var message: String? = null,
    var data: Any? = null,
    var link: String? = null
) {
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type

    @Retention(AnnotationRetention.SOURCE)
    annotation class Source

    /**
     * True for five content types; a null or unknown type gives false.
     */
    fun canBeSaved(): Boolean = TYPE_CA_VIDEO == type ||
            TYPE_CA_STORY == type ||
            TYPE_YOUCARD == type ||
            TYPE_CA_SLIDE_SHOW == type ||
            TYPE_CA_PHOTO == type

    /**
     * The "cavideo" type is both savable and a video, while "lives" and "videos" are videos only.
     */
    fun isVideoType() = TYPE_CA_VIDEO == type || TYPE_VIDEOS == type || TYPE_LIVES == type

    companion object {
        const val TYPE_CHANNEL = "tv-channel"
        const val TYPE_LIVES = "lives"
        const val TYPE_VIDEOS = "videos"
        const val TYPE_YOUCARD = "youcard"
        const val TYPE_CA_VIDEO = "cavideo"
        const val TYPE_CA_STORY = "story"
        const val TYPE_CA_SLIDE_SHOW = "slideshow"
        const val TYPE_CA_PHOTO = "photo"

        const val SOURCE_CA = "ca"
    }
}
