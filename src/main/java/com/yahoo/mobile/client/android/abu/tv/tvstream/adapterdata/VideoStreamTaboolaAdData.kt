/*
 * Ad row identified by its source index, so ads at different indices get distinct ids.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

class VideoStreamTaboolaAdData(
    var srcIndex: Int = 0
) : VideoStreamAdapterData() {
    override val adapterDataId: String
        get() = "VideoStreamTaboolaAdData:${srcIndex}}"
}
