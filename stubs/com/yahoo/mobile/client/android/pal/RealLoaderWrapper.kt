// Stand-in for the video SDK's PAL (programmatic access library) loader, an ad service that is not
// served: it loads no PAL SDK and its manager gives no nonce, so ad requests go out without one.
package com.yahoo.mobile.client.android.pal

import android.content.Context
import com.dratemex.mobile.client.android.mediaitemprovider.pal.NoOpManagerWrapper
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalLoaderWrapper
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalManagerWrapper

class RealLoaderWrapper(private val context: Context) : PalLoaderWrapper {
    override fun createManagerWrapper(): PalManagerWrapper = NoOpManagerWrapper()
}
