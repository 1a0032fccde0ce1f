package com.yahoo.canvass.stream.utils

import com.yahoo.canvass.stream.data.entity.message.Message

object MessageUtils {
    /** The ranking algorithm that placed the message in the stream (sent with its events), if any. */
    @JvmStatic
    fun getScoreAlgo(message: Message): String? = message.scoreAlgo
}
