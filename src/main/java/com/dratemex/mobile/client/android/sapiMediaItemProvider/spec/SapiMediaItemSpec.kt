package com.dratemex.mobile.client.android.sapiMediaItemProvider.spec

import com.dratemex.mobile.client.android.mediaitemprovider.data.specs.MediaItemSpec
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemInstrumentation

/**
 * A video API (SAPI) item to play: the uuid, the experience (context) it is shown in, the app's
 * custom options for the request and its tracking values.
 */
data class SapiMediaItemSpec(
    val contextId: String? = null,
    val customOptions: Map<String, String> = emptyMap(),
    val uuidSpec: UUIDSpec,
    val instrumentation: SapiMediaItemInstrumentation? = null,
) : MediaItemSpec {

    override fun toMediaItem(): SapiMediaItem = SapiMediaItem().also {
        it.mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(uuidSpec.uuid).build()
        it.isAudioOnly = uuidSpec.isAudioOnly
        it.experienceName = contextId
        it.customOptionsMap = HashMap(customOptions)
        it.mediaItemInstrumentation = instrumentation
    }
}
