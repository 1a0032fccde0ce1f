/*
 * Concrete stream of video rows that passes already-inflated items and still-uninflated string
 * entries unchanged to the generic inflatable stream base.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

import com.yahoo.mobile.client.android.abu.tv.ncp.model.InflatableStream

class VideoStream(inflatedContents: List<VideoStreamAdapterData>,
                  unInflatedContents: List<String>)
    : InflatableStream<VideoStreamAdapterData>(inflatedContents, unInflatedContents)
