package com.dratemex.mobile.client.android.mediaitemprovider.pal

/**
 * The loader used until the nonce service is loaded (and when it is off): every player gets a
 * [NoOpManagerWrapper].
 */
class NoOpLoaderWrapper : PalLoaderWrapper {
    override fun createManagerWrapper(): PalManagerWrapper = NoOpManagerWrapper()
}
