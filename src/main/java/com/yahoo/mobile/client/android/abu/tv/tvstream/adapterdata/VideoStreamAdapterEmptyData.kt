/*
 * Stream item with no content, whose adapter id is one constant shared by every instance.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

class VideoStreamAdapterEmptyData : VideoStreamAdapterData() {
    override val adapterDataId: String = ""
}
