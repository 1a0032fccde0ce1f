package com.dratemex.mobile.client.android.sapiMediaItemProvider.data

/**
 * Tracking parameters the app gives a video: customParameters go with the video API request,
 * additionalParams with the player's analytics.
 */
data class SapiMediaItemInstrumentation(
    val customParameters: Map<String, String> = emptyMap(),
    val additionalParams: Map<String, String> = emptyMap()
)
