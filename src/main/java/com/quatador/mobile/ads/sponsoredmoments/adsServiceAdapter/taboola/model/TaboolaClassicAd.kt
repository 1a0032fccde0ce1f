package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

import android.content.Context
import com.taboola.android.TBLClassicUnit

/**
 * A Taboola classic unit that received its content, fetched for the light or the dark theme.
 */
class TaboolaClassicAd(val context: Context, val classicUnit: TBLClassicUnit?, val isDarkMode: Boolean) : TaboolaAd()
