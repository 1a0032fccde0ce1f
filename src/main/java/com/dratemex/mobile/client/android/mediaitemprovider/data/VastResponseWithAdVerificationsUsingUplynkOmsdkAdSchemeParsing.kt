/*
 * Builds VastInfo entries for a live in-stream break item from a VAST response read through the
 * Uplynk OMSDK helper. The parse method creates the helper, then logs and returns when the helper
 * reports no verifications. Otherwise the private loop pairs each index's vendor with that
 * verification's script and parameters. It then passes the result to the break item in a single
 * updateVastInfos call.
 */
package com.dratemex.mobile.client.android.mediaitemprovider.data

import android.util.Log

import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.AbstractLiveInStreamBreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.VastInfo
import com.dratemex.mobile.client.android.mediaitemprovider.data.vast.VastResponseWithAdVerifications
import com.dratemex.mobile.client.android.mediaitemprovider.data.vast.VastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme

/** Wrapper class for [VastResponseWithAdVerifications] objects **/
@InternalApi
internal class VastResponseWithAdVerificationsUsingUplynkOmsdkAdSchemeParsing(
    private val vastResponse: VastResponseWithAdVerifications,
    private val liveInStreamBreakItem: AbstractLiveInStreamBreakItem
) {

    companion object {
        private val TAG = VastResponseWithAdVerificationsUsingUplynkPreplayAdSchemeParsing::class.java.name
    }

    private fun updateVastInfoIteratingAdVerificationsWithUplynkOmsdkAdScheme(
        adVerificationsSize: Int,
        vastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme: VastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme
    ) {
        val tempAdVerificationList = ArrayList<VastInfo>(adVerificationsSize)

        for (i in 0 until adVerificationsSize) {
            val vendor = vastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme.getVendor(i)
            var javaScriptResource = ""
            var verificationParameters = ""
            // An index past the end of verifications yields null and adds nothing, so a count from
            // the helper that exceeds the collection does not throw.
            vastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme.verifications.elementAtOrNull(i)?.let { it ->
                if (it.javaScriptResource != null) {
                    javaScriptResource = it.javaScriptResource
                }

                if (it.verificationParameters != null) {
                    verificationParameters = it.verificationParameters
                }

                // Entries are kept only when both values are non-empty; for example, script "v.js"
                // with empty parameters is dropped.
                if (javaScriptResource.isNotEmpty() && verificationParameters.isNotEmpty()) {
                    tempAdVerificationList.add(
                        VastInfo(
                            javaScriptResource,
                            vendor,
                            verificationParameters
                        )
                    )
                }
            }
        }

         // The list is handed over even when it is empty, which happens when no verification has
         // both fields.
         liveInStreamBreakItem.updateVastInfos(tempAdVerificationList)
    }


    fun parseVastResponseWithAdVerificationsUsingUplynkOmsdkAdScheme() {
        val vastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme = VastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme(
            vastResponse
        )

        val adVerificationsSize = vastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme.adVerificationsSize
        if (adVerificationsSize <= 0) {
            Log.d(
                TAG, "No Verifications found, Ignoring creative id = " + vastResponse
                    .creativeId + " in EventMessage.id = " + liveInStreamBreakItem.id
            )
            return
        }

        updateVastInfoIteratingAdVerificationsWithUplynkOmsdkAdScheme(
            adVerificationsSize,
            vastResponseWithAdVerificationsHelperUsingUplynkOmsdkAdScheme
        )
    }
}
