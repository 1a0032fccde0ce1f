package com.yahoo.mobile.client.android.yvideosdk.api.data

import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import java.io.Serializable

/** What an app asks the video SDK's screens to play: a video by uuid, in an experience, with the app's request options. */
class InputOptions private constructor(
    val videoUuid: String?,
    val experienceName: String?,
    val customOptions: Map<String, String>,
) : Serializable {

    /** The video as a media item for a player view. */
    fun toSapiMediaItem(): SapiMediaItem = SapiMediaItem().also {
        it.mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(videoUuid).build()
        it.experienceName = experienceName
        it.customOptionsMap = HashMap(customOptions)
    }

    class Builder {
        private var videoUuid: String? = null
        private var experienceName: String? = null
        private var customOptions: Map<String, String> = emptyMap()

        fun videoUUid(videoUuid: String?) = apply { this.videoUuid = videoUuid }

        fun experienceName(experienceName: String?) = apply { this.experienceName = experienceName }

        fun customOptions(customOptions: Map<String, String>?) = apply { this.customOptions = customOptions ?: emptyMap() }

        fun build() = InputOptions(videoUuid, experienceName, HashMap(customOptions))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
