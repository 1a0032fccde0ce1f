package com.dratemex.mobile.client.android.sapiMediaItemProvider.spec

/** A video (or, when [isAudioOnly], an audio track) by its uuid. */
data class UUIDSpec(val uuid: String, val isAudioOnly: Boolean = false)
