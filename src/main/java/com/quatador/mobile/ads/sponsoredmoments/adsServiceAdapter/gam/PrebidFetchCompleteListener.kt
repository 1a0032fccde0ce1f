/*
 * Runs when a Prebid fetch completes. It first records debug info and custom native key-values on
 * the request. If a fetch start time was recorded, it logs the fetch status and elapsed time as
 * telemetry. It then stamps the ad request start time, merges bucket targeting, and finally calls
 * the callback.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam

import android.util.Log
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.utils.CustomTargetingKeys
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.ResultCode

class PrebidFetchCompleteListener(
    val adsLoader: GAMAdsLoader,
    val adRequest: AdManagerAdRequest,
    val callback: () -> Unit
) : OnCompleteListener {
    override fun onComplete(resultCode: ResultCode?) {
        val TAG: String = GAMAdsLoader.TAG
        adsLoader.recordDebugInfo(adRequest)

        adsLoader.addCustomNativeAdKV(adRequest)
        // Throws NullPointerException on a null result code, after the two loader calls above have
        // already changed the request.
        resultCode!!

        val adUnitId = adsLoader.adUnitString
        // A value of -1 means no start time was recorded, so the telemetry step is skipped.
        if (adsLoader.prebidFetchStartTime != -1L) {
            val prebidFetchEndTime: Long = Global.getCurrentTime() - adsLoader.prebidFetchStartTime
            Log.d(TAG, "prebid sdk response time for adunit - $adUnitId: $prebidFetchEndTime")

            val status = if (resultCode == ResultCode.SUCCESS) "success" else "failed"
            val eventAttributes = hashMapOf<String, String>(
                "status" to status,
                "statusCode" to "${resultCode.ordinal} ${resultCode.name}",
                "responseTime" to prebidFetchEndTime.toString(),
                "adUnitString" to adUnitId,
                "adSize" to adsLoader.filteredAdSizeList.contentToString(),
                "auctionId" to adsLoader.auctionId
            )
            adsLoader.analytics.logTelemetryEvent(Analytics.EventNames.PREBID_FETCH_STATUS, eventAttributes)
        }
        adsLoader.adRequestStartTime = Global.getCurrentTime()
        // Merge PBS and SDK buckets
        val pbsBuckets = adRequest.customTargeting.getString("pbs_bucket")?.split(",") ?: listOf()

        val adRequestBuckets = adRequest.customTargeting
            .getString(CustomTargetingKeys.BUCKET.targetingKey)?.split(",") ?: listOf()

        // The request's own buckets come first, then duplicates are removed. For example, bucket
        // "a,b" and pbs_bucket "b,c" give "a,b,c".
        val mergedBuckets = (adRequestBuckets + pbsBuckets).distinct()
        // When neither key is present, the bucket key is left unchanged.
        if (mergedBuckets.isEmpty()) {
            Log.e(TAG, "No bucket found")
        } else {
            adRequest.customTargeting.putString(CustomTargetingKeys.BUCKET.targetingKey,
                mergedBuckets.joinToString(","))
        }
        callback()
    }
}
