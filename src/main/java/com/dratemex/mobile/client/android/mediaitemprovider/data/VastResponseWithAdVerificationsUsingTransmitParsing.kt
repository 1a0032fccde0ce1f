/*
 * Turns a Transmit-scheme VAST response into the VastInfo entries stored on a live in-stream break
 * item. The public parse method wraps the response in a helper that exposes a verification count,
 * a vendor per index and the verification wrappers. When that count is zero or below, the method
 * only logs and leaves the break item untouched. Otherwise the private method walks each index,
 * keeps the entries that have both a script and parameters, and hands the whole list to
 * updateVastInfos in one call.
 */
package com.dratemex.mobile.client.android.mediaitemprovider.data

import android.util.Log

import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.AbstractLiveInStreamBreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.VastInfo
import com.dratemex.mobile.client.android.mediaitemprovider.data.vast.TransmitVastResponseWithAdVerifications
import com.dratemex.mobile.client.android.mediaitemprovider.data.vast.VastResponseWithAdVerificationsHelperUsingTransmitScheme

/** Wrapper class for [TransmitVastResponseWithAdVerifications] objects **/
@InternalApi
internal class VastResponseWithAdVerificationsUsingTransmitParsing(
    private val vastResponse: TransmitVastResponseWithAdVerifications,
    private val liveInStreamBreakItem: AbstractLiveInStreamBreakItem
) {

    companion object {
        private val TAG = VastResponseWithAdVerificationsUsingUplynkPreplayAdSchemeParsing::class.java.name
    }

    private fun updateVastInfoIteratingAdVerificationsWithTransmitOmsdkAdScheme(
        adVerificationsSize: Int,
        vastResponseWithAdVerificationsHelperUsingTransmitScheme: VastResponseWithAdVerificationsHelperUsingTransmitScheme
    ) {
        // The capacity is only a size hint; the list can end up shorter because incomplete entries
        // are dropped.
        val tempAdVerificationList = ArrayList<VastInfo>(adVerificationsSize)

        for (i in 0 until adVerificationsSize) {
            val vendor = vastResponseWithAdVerificationsHelperUsingTransmitScheme.getVendor(i)
            var javaScriptResource = ""
            var verificationParameters = ""
            // elementAtOrNull skips an index the verifications collection does not reach, so a
            // count larger than the collection does not throw, though the vendor for that index is
            // still read above.
            vastResponseWithAdVerificationsHelperUsingTransmitScheme.verifications.elementAtOrNull(i)?.let { it ->
                val transmitAdVerification = it.verification
                if (transmitAdVerification != null) {
                    if (!transmitAdVerification.javaScriptResource.isEmpty()) {
                        // Only the first script resource is used: with resources "a.js" and "b.js"
                        // the entry takes "a.js", and a null content becomes an empty string.
                        javaScriptResource = transmitAdVerification.javaScriptResource[0].content ?: ""
                    }
                    verificationParameters = transmitAdVerification.verificationParameters ?: ""
                }

                // Both fields must be non-empty, so a verification with script "a.js" but null
                // parameters gets "" and is left out.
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

         // This is called once per parse even when every entry was dropped, so the break item can
         // receive an empty list.
         liveInStreamBreakItem.updateVastInfos(tempAdVerificationList)
    }


    fun parseVastResponseWithAdVerificationsUsingTransmit() {
        val vastResponseWithAdVerificationsHelperUsingTransmitScheme = VastResponseWithAdVerificationsHelperUsingTransmitScheme(
            vastResponse
        )

        val adVerificationsSize = vastResponseWithAdVerificationsHelperUsingTransmitScheme.adVerificationsSize
        if (adVerificationsSize <= 0) {
            Log.d(
                TAG, "No Verifications found, Ignoring creative id = " + vastResponse
                    .creativeId + " in EventMessage.id = " + liveInStreamBreakItem.id
            )
            return
        }

        updateVastInfoIteratingAdVerificationsWithTransmitOmsdkAdScheme(
            adVerificationsSize,
            vastResponseWithAdVerificationsHelperUsingTransmitScheme
        )
    }
}
