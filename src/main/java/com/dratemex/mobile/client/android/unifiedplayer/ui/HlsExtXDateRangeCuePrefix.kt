package com.dratemex.mobile.client.android.unifiedplayer.ui

/** The feature setting {"hlsExtXDataRangeCuePrefixes": [...]}: the EXT-X-DATERANGE id prefixes that mark ad cues. */
class HlsExtXDateRangeCuePrefix(val hlsExtXDataRangeCuePrefixes: List<String>? = null)
