// Stand-in for the VAST event processor of the video SDK's ad event processors (an ad service that is
// not served): it fires no ad tracking beacons.
package com.yahoo.mobile.client.android.adevtprocessors.processors

import android.content.Context

class VastEventProcessorImpl(private val context: Context, val userAgent: String)
