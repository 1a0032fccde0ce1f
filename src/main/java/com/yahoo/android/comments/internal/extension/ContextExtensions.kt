package com.yahoo.android.comments.internal.extension

import android.content.Context
import android.content.pm.ApplicationInfo

/** Whether the app was built debuggable (its manifest's android:debuggable). */
internal fun Context.isDebuggable(): Boolean =
    (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
