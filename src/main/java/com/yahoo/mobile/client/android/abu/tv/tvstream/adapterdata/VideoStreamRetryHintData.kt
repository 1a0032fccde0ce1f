/*
 * Retry row whose identifier includes whether its button is enabled.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

class VideoStreamRetryHintData : VideoStreamAdapterData() {
    var isButtonEnabled: Boolean = true

    /**
     * Toggling isButtonEnabled changes the id, e.g. from retryHint:true to retryHint:false, so the
     * row counts as different content.
     */
    override val adapterDataId: String
        get() = "retryHint:$isButtonEnabled"
}
