package com.dratemex.mobile.client.android.mediaitemprovider.data

/**
 * What an ad measurement session and its error reports are tagged with: the content item the ad
 * break is stitched into and the ad's measurement id.
 */
data class OMCustomReferenceData(val mediaItemId: String?, val omAdId: String)
