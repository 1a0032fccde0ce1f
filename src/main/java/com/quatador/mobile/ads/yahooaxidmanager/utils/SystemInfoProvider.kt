package com.quatador.mobile.ads.yahooaxidmanager.utils

import android.os.Build

/** Facts about the device the AXID manager runs on. */
open class SystemInfoProvider {
    open fun androidVersionInt(): Int = Build.VERSION.SDK_INT
}
