package com.yahoo.canvass.stream.utils

import com.yahoo.canvass.stream.ui.view.enums.ScreenName

object CanvassParamsProvider {
    /** What changes while the library runs: the screen the reader is on (its events report it). */
    object MutableParams {
        @JvmStatic
        var screenName: ScreenName? = null
    }
}
