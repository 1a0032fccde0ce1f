package com.dratemex.mobile.client.android.comscore

/** Where the Comscore extent reports what went wrong inside it (the SDK's warning log). */
interface SnoopyEmitter {
    fun logSnoopyWarning(e: Throwable)
}
