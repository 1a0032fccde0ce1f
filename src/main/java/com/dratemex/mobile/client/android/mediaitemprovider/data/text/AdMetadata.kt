package com.dratemex.mobile.client.android.mediaitemprovider.data.text

import java.net.URL

/** What an ad cue says about its ad: where a tap on it leads. */
class AdMetadata(val clickThroughUrl: URL?)
