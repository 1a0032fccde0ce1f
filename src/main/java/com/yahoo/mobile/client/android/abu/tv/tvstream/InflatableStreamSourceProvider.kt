/*
 * Exposes an InflatableStream as a non-ad item source, listing its inflated contents as the items.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream

import com.yahoo.mobile.client.android.abu.tv.ncp.model.InflatableStream

class InflatableStreamSourceProvider<AdapterData>(val inflatableStream: InflatableStream<AdapterData>) : NonAdSourceProvider<AdapterData>() {
    override val items: List<AdapterData>
        get() = inflatableStream.inflatedContents

    /**
     * Asks for a reset whenever the stream has not yet been loaded more.
     */
    override val shouldReset: Boolean
        get() = !inflatableStream.hasBeenLoadedMore()
}
