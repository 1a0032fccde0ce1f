package com.dratemex.mobile.client.android.mediaitemprovider.data

/**
 * How the user may interact with an ad: after how many seconds it may be skipped (0: not
 * skippable) and where its "more info" leads.
 */
class InteractionConfig(val allowSkipOffset: Float = 0f, val clickUrl: String? = null)
