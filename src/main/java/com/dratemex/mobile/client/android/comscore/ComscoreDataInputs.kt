/*
 * Builds Comscore start data for a media item, choosing the shape by ComscoreDataType. Content
 * data reads fields from the media item, its metadata and the provider config's package name,
 * swapping null or empty values for fixed defaults. Both ad kinds carry only the duration.
 */
package com.dratemex.mobile.client.android.comscore

import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.comscore.data.ComscoreCSAIAdStartData
import com.dratemex.mobile.client.android.comscore.data.ComscoreContentStartData
import com.dratemex.mobile.client.android.comscore.data.ComscoreData
import com.dratemex.mobile.client.android.comscore.data.ComscoreDataType
import com.dratemex.mobile.client.android.comscore.data.ComscoreSSAIAdStartData
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem

@InternalApi
data class ComscoreDataInputs(
    val sapiMediaItem: SapiMediaItem,
    val sapiMediaItemProviderConfig: SapiMediaItemProviderConfig,
    val totalDurationMs: Long,
    var isLive: Boolean
) {
    @InternalApi
    companion object {
        const val BRAND_NAME = "ExampleBrand"
        const val DEFAULT_GENRE = "News"
        const val NON_EXISTENT_FIELD = "*null"
        const val ZERO = "0"

        /**
         * Falls back only on null or empty: null or "" gives defaultValue, while " " is returned
         * unchanged.
         */
        private fun valueOrDefault(value: String?, defaultValue: String): String {
            return value?.run {
                if (isNotEmpty()) value else defaultValue
            } ?: defaultValue
        }
    }

    /**
     * The when expression must cover every ComscoreDataType, so a new enum constant needs a branch
     * here before this compiles.
     */
    fun buildFor(type: ComscoreDataType): ComscoreData {
        return when (type) {
            ComscoreDataType.CONTENT -> {

                // Missing fields become NON_EXISTENT_FIELD, except genre, which becomes
                // DEFAULT_GENRE; c11 is publishTime parsed by AirDateUtil, with the same fallback.
                // stream_length_ms is 0 when isLive is true, otherwise totalDurationMs, so a
                // non-live 90000 ms item reports 90000. Because isLive is a var, it is read at the
                // time of this call.
                ComscoreContentStartData(
                    clipId = valueOrDefault(sapiMediaItem.mediaItemIdentifier?.id, NON_EXISTENT_FIELD),
                    c3 = valueOrDefault(sapiMediaItem.metaData?.providerName, NON_EXISTENT_FIELD),
                    c4 = valueOrDefault(sapiMediaItem.metaData?.title, NON_EXISTENT_FIELD),
                    c6 = valueOrDefault(sapiMediaItem.metaData?.genre, DEFAULT_GENRE),
                    c10 = BRAND_NAME,
                    provider = BRAND_NAME,
                    author = NON_EXISTENT_FIELD,
                    metric = valueOrDefault(sapiMediaItem.videoMetricClassificationComscore6, NON_EXISTENT_FIELD),
                    temp19 = ZERO,
                    c11 = valueOrDefault(AirDateUtil.parseDateForComscore(sapiMediaItem.metaData?.publishTime), NON_EXISTENT_FIELD),
                    streamType = NON_EXISTENT_FIELD,
                    mediaFormat = ZERO,
                    stream_length_ms = if (isLive) ZERO.toLong() else totalDurationMs,
                    isLiveMedia = isLive,
                    appName = valueOrDefault(
                        value = sapiMediaItemProviderConfig.context.packageName,
                        defaultValue = NON_EXISTENT_FIELD
                    )
                )
            }
            // Ad data ignores isLive and the media item.
            ComscoreDataType.CSAI_AD -> ComscoreCSAIAdStartData(totalDurationMs)
            ComscoreDataType.SSAI_AD -> ComscoreSSAIAdStartData(totalDurationMs)
        }
    }
}
