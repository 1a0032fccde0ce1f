package com.yahoo.mobile.client.android.mbox.viewmodel

import com.yahoo.mobile.client.android.mbox.model.MboxApiResponse

/** The outcome of one mbox request. */
sealed class MboxResult {
    data class Succeed(val response: MboxApiResponse) : MboxResult()
    data class Failed(val error: Throwable) : MboxResult()
}
