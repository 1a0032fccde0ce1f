/*
 * Base for video stream rows; each subclass builds its adapterDataId string from its own state.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

abstract class VideoStreamAdapterData {
    abstract val adapterDataId : String
}
